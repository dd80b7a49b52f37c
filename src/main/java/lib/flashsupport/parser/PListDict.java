package lib.flashsupport.parser;

public class PListDict  {
}
