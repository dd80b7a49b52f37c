package lib.flashsupport.entity;

public class AnimData  {
}
