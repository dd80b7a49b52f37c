package lib.viewpager.transformer;

public class BaseTransformer  {
}
