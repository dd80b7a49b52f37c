package lib.flashsupport.entity;

public class PlistFrameInfo  {
}
