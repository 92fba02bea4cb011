package SelbeRex.hill;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A simple set of arbitrary objects, backed by a vector.
 * Elements are compared using equals, and each element is stored at most once.
 * To use a set of booleans, call the toBoolean method to add the elements
 * "true" and "false".
 */

public class Set implements Cloneable{

  /**the vector version of this set*/
  protected Vector set;

  /**creates an empty set*/
  Set(){
    set=new Vector();
  }//end constructor

  /**creates a base set from a vector of elements*/
  Set(Vector v){
    // The given vector becomes the backing store without a copy, and any duplicates it already
    // holds are kept.
    set=v;
  }//end constructor

  /**
   * Adds the elements "true" and "false" to this set.
   */
  public void toBoolean(){
    // Separate String objects still compare equal, so calling this twice adds nothing the second
    // time.
    addElement(new String("true"));
    addElement(new String("false"));
  }//end toBoolean

  /**
   * Returns whether or not this set has any elements.
   * @return current state of the set
   */
  public boolean empty(){
    return(set.isEmpty());
  }//end empty

  /**
   * this will return whether or not the inputted object is currently in this set.
   * @param newElement the object to check for equality
   * @return whether or not this object is an element of this set
   */
  public boolean contains(Object newElement){
    if(set.contains(newElement))
      return(true);
    return(false);
  }//end contains

  /**
   * this will add the inputted object to the set if it hasn't been added previously.
   * This function will return false (and not add the inputted object) if it is already present
   * in this set.
   * @param newElement a element to try and add to the set, if it is not already present
   * @return whether or not the object was added
   */
  public boolean addElement(Object newElement){
    // Membership is a linear equals scan, so each add costs time proportional to the set's size.
    if(!set.contains(newElement)){
      set.addElement(newElement);
      return(true);
    }//end if
    return(false);
  }//end addElement(Object)

  /**
   * removes the first occurence of the inputted object from this set.
   * This will return false if this set does not have the element `element'
   * @param element an object to remove from this set
   * @return whether this element `element' was a part of this set
   */
  public boolean removeElement(Object element){
    // Because addElement stores at most one copy, removing the first occurrence removes the
    // element entirely, unless the set was built from a vector with duplicates.
    return(set.removeElement(element));
  }//end removeElement

  /**
   * returns an enumeration of the elements in this set
   * @return elements of the set
   */
  public Enumeration elements(){
    return(set.elements());
  }//end elements

  /**
   * Returns a vector containing elements of the set.
   * @return Vector containing the set's elements
   */
  public Vector setVector(){
    // This is the backing vector itself, so changes made through it change the set.
    return set;
  }//end setVector()

  /**
   * Returns the elements of the set, as text, in order.
   * @return the elements as strings
   */
  public String[] getElements(){
    String[] elements=new String[set.size()];
    for(int i=0;i<elements.length;i++)
      elements[i]=set.elementAt(i).toString();
    return(elements);
  }//end getElements

  /**
   * returns the union of this set and the inputted set
   * @param s a set to combine with this set
   * @return the union of this set and `s'
   */
  public Set union(Set s){
    Set unionSet=new Set();
    // Add each element of this set to the return set
    unionSet.set=(Vector) set.clone();
    Enumeration e=s.elements();
    while(e.hasMoreElements()) {
      unionSet.addElement(e.nextElement());
    }
    return unionSet;
  }//end union

  /**
   * returns the intersection of this set and the inputted set
   * @param s a set to combine with this set
   * @return the intersection of this set and `s'
   */
  public Set intersection(Set s){
    Set intSet=new Set();
    // The result keeps this set's element order.
    Enumeration e=set.elements();
    while(e.hasMoreElements()){
      Object o=e.nextElement();
      if(s.contains(o)){
        intSet.addElement(o);
      }//end if
    }//end while
    return intSet;
  }//end intersection

  /**
   * Returns a String representation of the set.
   * @return The set as a string.
   */
  public String toString(){
    String returnString;

    if(set==null)
      return "{}";
    if(set.isEmpty())
      return "{}";

    returnString="{";
    Enumeration e=set.elements();
    // The first element has no leading comma and the rest do, e.g. {a,b,c}.
    returnString=returnString.concat(e.nextElement().toString());
    while(e.hasMoreElements())
      returnString=returnString.concat(","+e.nextElement().toString());
    return returnString.concat("}");
  }//end toString
}//end Set
