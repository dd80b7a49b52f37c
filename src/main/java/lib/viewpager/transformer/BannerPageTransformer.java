package lib.viewpager.transformer;

public class BannerPageTransformer  {
}
