package SelbeRex.hill;

/**
 * An options panel that copies what the user entered into its search when asked.
 */
public interface Updateable{

  public void update();

}//end Updateable
