package lib.glide.cache;

public class GlideCacheHelper  {
}
