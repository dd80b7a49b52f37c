package lib.flashsupport.parser;

public class PListArray  {
}
