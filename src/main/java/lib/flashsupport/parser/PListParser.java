package lib.flashsupport.parser;

public class PListParser  {
}
