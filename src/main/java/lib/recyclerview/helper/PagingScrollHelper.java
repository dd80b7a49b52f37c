package lib.recyclerview.helper;

public class PagingScrollHelper  {
}
