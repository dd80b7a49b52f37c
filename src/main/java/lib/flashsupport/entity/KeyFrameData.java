package lib.flashsupport.entity;

public class KeyFrameData  {
}
