package SelbeRex.hill;

/**
 * A growable list of ints.
 */
public class IntVector{

  private int[] data=new int[10];

  private int size=0;

  public void add(int value){
    if(size==data.length){
      int[] bigger=new int[data.length*2];
      System.arraycopy(data,0,bigger,0,size);
      data=bigger;
    }//end if
    data[size++]=value;
  }//end add

  /**
   * returns the value at the index; an index past the end reads 0, as the percentiles of a batch
   * with no successes do
   */
  public int elementAt(int index){
    if(index>=size)
      return(0);
    return(data[index]);
  }//end elementAt

  public int size(){
    return(size);
  }//end size

  /**
   * sorts the values in ascending order
   */
  public void sort(){
    java.util.Arrays.sort(data,0,size);
  }//end sort

}//end IntVector
