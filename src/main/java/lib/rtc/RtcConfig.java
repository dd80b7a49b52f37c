package lib.rtc;

public class RtcConfig  {
}
