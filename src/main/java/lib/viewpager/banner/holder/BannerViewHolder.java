package lib.viewpager.banner.holder;

public class BannerViewHolder  {
}
