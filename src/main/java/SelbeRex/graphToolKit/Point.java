package SelbeRex.graphToolKit;

/**
 * A point on the drawing plane, with float coordinates (y grows downward).
 */
public class Point{

  public float x;
  public float y;

  public Point(float x,float y){
    this.x=x;
    this.y=y;
  }//end constructor

  public Point(Point p){
    this(p.x,p.y);
  }//end constructor

  /**
   * moves this point to (x,y)
   */
  public void move(float x,float y){
    this.x=x;
    this.y=y;
  }//end move

  /**
   * moves this point onto p
   */
  public void move(Point p){
    move(p.x,p.y);
  }//end move

  /**
   * adds (dx,dy) to this point
   */
  public void translate(float dx,float dy){
    x+=dx;
    y+=dy;
  }//end translate

  /**
   * tells on which side of the line from p to q this point lies
   * @return the cross product of (q-p) and (this-p): 0 on the line, its sign gives the side
   */
  public float checkSide(Point p,Point q){
    return((q.x-p.x)*(y-p.y)-(q.y-p.y)*(x-p.x));
  }//end checkSide

}//end Point
