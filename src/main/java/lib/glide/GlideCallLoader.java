package lib.glide;

public class GlideCallLoader  {
}
