/*
 * Shows one variable's domain values in a box centred on a double-buffered canvas, with one arrow
 * per constraint running from near the canvas edge to the box, green when satisfied and red when
 * not. setNode must be called first: it lays out the values, saves the variable's current index as
 * oldIndex and returns a preferred size, and the next paint rebuilds the offscreen image. Hovering
 * a value other than oldIndex calls tryIndex, which recolours the arrows as if the variable took
 * that value and counts red and newly red edges. Pressing then commits that value as oldIndex,
 * fires a "select" action event and asks the parent frame to repaint its graph.
 */
package SelbeRex.hill;

import SelbeRex.graphToolKit.Point;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class ConflictCanvas extends Canvas implements MouseListener, MouseMotionListener {
	private Graphics offscreen;
	private Image image;
	private HillVariable node;
		
	private int width, height; // conflict display rectangle width & height
	/**
	 * Re-read from getSize() on each paint; the box is drawn at WIDTH/2-width/2,
	 * HEIGHT/2-height/2, and mouseMoved subtracts the same offset to get box-local coordinates.
	 */
	private int WIDTH,HEIGHT;  // total width and height of drawable canvas
	private Font font;
	/**
	 * Cleared by setNode so the next paint recreates the offscreen image at the canvas's current
	 * size.
	 */
	private boolean sizeUpdated;
	
	private Vector elements;   // string values of each variable domain
	private Vector positions;  // drawing positions of each element
	private Vector edgeGreen;  // vector parallel to neighbors (constraints) storing it's consistency
	private Vector neighbors;  // reference to node's neighbors (constraints)
	/**
	 * Filled by tryIndex with Integer indices into the constraint list, and emptied by revert.
	 */
	private Vector changes;    // a list of constraint indexes that change consistency after some move
	private int numRedEdges;   // the number of red (inconsistent) edges currently in this node
	private int numNewRedEdges; // the number of new inconsisent edges after some move
	private Vector quadrants;  // the quadrants that neighbors are located in
					  // static values to denote the direction of attached neighbors of this node
	private static final int NORTH = 440;
	private static final int WEST  = 441;
	private static final int SOUTH = 442;
	private static final int EAST  = 443;
	
	/**
	 * Index the variable holds while the user only hovers; revert writes it back to the node, and
	 * drawElements greys it out.
	 */
	private int oldIndex;      // current index of this node
	private int currIndex;     // the tried index of this node (>=0 if being displayed, -1 otherwise)
	private int elementWidth;  // width of the element being drawn
	private int elementHeight; // height of the element being drawn
	private int elementAscent; // the ascent of the element being drawn
	
	private ActionListener actionListener = null; // a list of action listeners to this canvas
	private ActionEvent event;                    // the action event fired by this canvas

	private ConflictFrame parent;
	
	public ConflictCanvas(ConflictFrame frame) {		
		super();
		parent = frame;
		font = new Font("SansSerif",Font.PLAIN,12);
		setFont(font);
		setBackground(Color.white);
	    addMouseListener(this);
		addMouseMotionListener(this);
		event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select");
	}
	
	public void setGraphics() {
		image = createImage(getSize().width,getSize().height);
		offscreen = image.getGraphics();
		offscreen.setFont(font);
		repaint();
	}
	
	/**
	 * Returns the preferred canvas size, which is the box plus a 200 pixel margin in each
	 * direction, leaving room for the arrows and the stats text.
	 */
	public int[] setNode(HillVariable node) {
		this.node = node;
		oldIndex = node.getCurrIndex();
		numRedEdges = 0;
		numNewRedEdges = 0;
		
		elements = new Vector(10,10);
		String[] array = node.getDomain().getElements();
		for (int i = 0; i < array.length; i++) {
			elements.addElement(array[i]);
		}
		currIndex = -1;  //reset
		elementWidth = 0;
		elementHeight = 0;
		elementAscent = 0;
		
		neighbors = node.getConstraints();
		findQuadrants();
		
		// edgeGreen is built in the same order as neighbors, so index i in both refers to the same
		// constraint.
		Vector edges = node.getConstraints();
		edgeGreen = new Vector(edges.size());
		for (int i = 0; i < edges.size(); i++) {
			HillConstraint edge = (HillConstraint) edges.elementAt(i);
			boolean consistent = edge.isConsistent(); 
			edgeGreen.addElement(new Boolean(consistent));
			if(!consistent)
				numRedEdges++;			
		}
		
	
		FontMetrics fm = getFontMetrics(font);
		// x starts one ", " width in as a left margin, and y is the first baseline, one line
		// height plus one ascent below the box top.
		int x = fm.stringWidth(", "),
		    y = fm.getHeight()+fm.getAscent();
		boolean wrapped = false;
		positions = new Vector(10,10);
		int strW;
		Point p;
		for (int i = 0; i < elements.size(); i++) {
			strW  = fm.stringWidth(elements.elementAt(i).toString()+", ");
			x += strW;
			
			// A value that would push a row past 400 pixels starts a new row back at the margin.
			// Each stored point is the value's left baseline, relative to the box corner.
			if (x > 400) {
				wrapped = true;			
				x = fm.stringWidth(", ");
				y += fm.getHeight()*2-fm.getDescent();
				p = new Point(x,y);
				x += strW;
			}
			else
				p = new Point(x-strW,y);
			
			positions.addElement(p);
		}
		
		// A wrapped layout is clamped to the 400 pixel row limit, otherwise the box is exactly as
		// wide as the single row.
		if (wrapped)
			width = 400;
		else
			width = x;
		height = y+fm.getHeight();
		
		changes = new Vector(edges.size());
		for (int i = 0;i<changes.size();i++)
			changes.addElement(new Boolean(false));
		
		int[] dim = new int[2];
		dim[0] = width+200;
		dim[1] = height+200;

		sizeUpdated = false;
		return dim;
	}
		
	public void update(Graphics g) {
		paint(g);
	}
	
	public void paint(Graphics g) {
		if (offscreen == null)
			setGraphics();
		if (node == null)
			return;
		// setNode changes the layout, so the image is rebuilt once more here at the current size
		// before drawing.
		if (!sizeUpdated) {
			setGraphics();
			sizeUpdated = true;
		}
		
		WIDTH = getSize().width;
		HEIGHT = getSize().height;
		
		// The arrows are drawn before the box is filled, so the filled box covers any part of a
		// line that falls inside it.
		offscreen.clearRect(0,0,WIDTH,HEIGHT);

		drawNeighbors();
		
		offscreen.setColor(Color.white);
		offscreen.fillRoundRect(WIDTH/2-width/2,HEIGHT/2-height/2,width,height,5,5);
		offscreen.setColor(Color.black);
		offscreen.drawRoundRect(WIDTH/2-width/2,HEIGHT/2-height/2,width,height,5,5);
		
		drawElements();
		
		drawStats();
				
		g.drawImage(image,0,0,null);
	}

	private void drawNeighbors() {
		for (int i = 0; i < neighbors.size(); i++) {
			Point p = ((HillConstraint) neighbors.elementAt(i)).pos;
			// The neighbour's offset from this variable in graph coordinates gives the arrow
			// direction, applied from the canvas centre a.
			float dx = p.x-node.pos.x;
			float dy = p.y-node.pos.y;		
			Point a = new Point(WIDTH/2,HEIGHT/2),
			      b = new Point(a.x+dx,
			    		        a.y+dy);			
			Point p1 = new Point(0,0);
			Point p2 = new Point(0,HEIGHT);
			Point p3 = new Point(WIDTH,HEIGHT); 
			Point p4 = new Point(WIDTH,0);			
			findBorder(a,b,p1,p2,p3,p4);
				
			// The rectangle inset 20 pixels from the canvas edge gives the arrow's outer end,
			// middle.
			p1.move(20,20);
			p2.move(20,HEIGHT-20);
			p3.move(WIDTH-20,HEIGHT-20); 
			p4.move(WIDTH-20,20);			
			Point middle = findBorder(a,b,p1,p2,p3,p4);

			// The box's corners give inner, where the ray leaves the box, which is the arrowhead
			// tip.
			p1.move(WIDTH/2-width/2,HEIGHT/2-height/2);
			p2.move(WIDTH/2-width/2,HEIGHT/2+height/2);
			p3.move(WIDTH/2+width/2,HEIGHT/2+height/2);
			p4.move(WIDTH/2+width/2,HEIGHT/2-height/2);	
			Point inner = findBorder(a,b,p1,p2,p3,p4);
		
			if (((Boolean)edgeGreen.elementAt(i)).booleanValue())
				offscreen.setColor(Color.green);
			else
				offscreen.setColor(Color.red);
			offscreen.drawLine((int)inner.x,(int)inner.y,(int)middle.x,(int)middle.y);
			
			// dx2, dy2 point from middle toward inner. q1 steps 10 pixels back from the tip along
			// the line, then q1 and q2 are moved 5 pixels to either side at right angles, giving a
			// head 10 long and 10 wide that points into the box.
			float dx2 = inner.x-middle.x;
			float dy2 = inner.y-middle.y;
		    float length = (float)Math.sqrt(dx2*dx2+dy2*dy2); 
            float arrowWidth = 5;
            float arrowHeight = 10;
			
			Point q1 = new Point(inner);
			q1.translate(-arrowHeight/length*dx2,-arrowHeight/length*dy2);	
			Point q2 = new Point(q1);
			q1.translate(-arrowWidth/length*dy2,arrowWidth/length*dx2);
			q2.translate(arrowWidth/length*dy2,-arrowWidth/length*dx2);
			
			int[] x = {(int)inner.x,(int)q1.x,(int)q2.x};
			int[] y = {(int)inner.y,(int)q1.y,(int)q2.y};
			
			offscreen.fillPolygon(x,y,3);
		}
	}
				
	private void drawElements() {
		Point origin = new Point(WIDTH/2-width/2,HEIGHT/2-height/2);
		for (int i = 0; i < elements.size(); i++) {
			Point p = (Point) positions.elementAt(i);
			// The committed value is grey and is not a hover target; the hovered value is drawn
			// white on a black rectangle whose top is its baseline minus its ascent.
			if (i==oldIndex)
				offscreen.setColor(Color.lightGray);
			else if (i == currIndex) {
				offscreen.setColor(Color.black);
				offscreen.fillRect((int)(p.x+origin.x),
						           (int)(p.y+origin.y)-elementAscent,
						           elementWidth,elementHeight);
				offscreen.setColor(Color.white);
			}
			else
				offscreen.setColor(Color.black);
			offscreen.drawString(elements.elementAt(i).toString(),(int)(p.x+origin.x),(int)(p.y+origin.y));
		}		
	}
	
	private void drawStats() {
		int x0 = 10, 
			y0 = 15;
		
		FontMetrics fm = getFontMetrics(font);
		int h = fm.getHeight();
		
		// If any neighbour lies north, the arrows reach the top edge, so the two stat lines go to
		// the bottom; otherwise they go at the top. With no quadrants, y0 keeps its default of 15.
		if (quadrants.size() == 1) {
			int quad = ((Integer)quadrants.elementAt(0)).intValue();
			if (quad==NORTH)
				y0=HEIGHT-2*h;
			else
				y0=h;
		}
		else if (quadrants.size() == 2) {
			int quad1 = ((Integer)quadrants.elementAt(0)).intValue(),
		        quad2 = ((Integer)quadrants.elementAt(1)).intValue();
			if (quad1 == NORTH || quad2 == NORTH)
				y0=HEIGHT-2*h;
			else
				y0=h;
		}
		else if (quadrants.size() == 3) {
			if (quadrants.contains(new Integer(NORTH)))
				y0=HEIGHT-2*h;				
			else
				y0=h;
		}
		else if (quadrants.size() == 4)
			y0=h;

		offscreen.setColor(Color.black);
		offscreen.drawString("# Red Edges: "+numRedEdges,x0,y0);
		offscreen.drawString("# New Red Edges: "+numNewRedEdges,x0,y0+h);
	}
	
	private void findQuadrants() {
		quadrants = new Vector(4);
		Point a,b;
		Integer north = new Integer(NORTH),
	            west  = new Integer(WEST),
	            south = new Integer(SOUTH),
	            east  = new Integer(EAST);
		for (int i = 0; i < neighbors.size(); i++) {
			a = new Point(node.pos);
			b = new Point(((HillConstraint)neighbors.elementAt(i)).pos);
			// check north and south
			if (b.y < a.y-10) {
				if (!quadrants.contains(north))
					quadrants.addElement(north);
			}
			else if (b.y > a.y+10) {
				if (!quadrants.contains(south))
					quadrants.addElement(south);
			}

			// check east and west
			if (b.x < a.x-10) { 
				if (!quadrants.contains(west))
					quadrants.addElement(west);
			}
			else if (b.x > a.x+10) { 
				if (!quadrants.contains(east))
					quadrants.addElement(east);
			}
			
			// if more than three quadrants, return
			if (quadrants.size() >= 4)
				return;
		}
	}
	
	private Point findBorder (Point a, Point b, Point p1, Point p2, Point p3, Point p4) {
		Point c = new Point(0,0),
		      d = new Point(0,0);
		// Corners run p1 top-left, p2 bottom-left, p3 bottom-right, p4 top-right. The sign of b
		// against each diagonal picks the side that the ray from a through b crosses, as the end
		// points c and d. A zero sign means b lies on a diagonal, so a corner or a itself is
		// returned.
		float diagonal1Side = b.checkSide(p3,p1);
		if (diagonal1Side<0) {
			float diagonal2Side = b.checkSide(p4,p2);
			if (diagonal2Side<0) {
				c.move(p2);d.move(p3);
			}
			else if (diagonal2Side>0) {
				c.move(p1);d.move(p2);
			}
			else
				return p2;
		}
		else if (diagonal1Side>0) {
			float diagonal2Side = b.checkSide(p2,p4);
			if (diagonal2Side<0) {
				c.move(p4);d.move(p1);
			}
			else if (diagonal2Side>0) {
				c.move(p3);d.move(p4);
			}
			else
				return p4;
		}
		else {
			float diagonal2Side = b.checkSide(p2,p4);
			if (diagonal2Side<0) {
				return p1;
			}
			else if (diagonal2Side>0) {
				return p3;
			}
			else
				return a;
		}
		
		// Find the intersection of two lines
		// a 2 x 2 matrix
		float[][] A = new float[2][2];
		// first line passes through a and b
		A[0][0] = b.y-a.y;
		A[0][1] = a.x-b.x;
		// second line is the border side from c to d
		A[1][0] = d.y-c.y;
		A[1][1] = c.x-d.x;
		// a 2 x 1 vector
		float[] B = new float[2];
		B[0] = a.x*b.y-b.x*a.y;
		B[1] = c.x*d.y-d.x*c.y;		
		// to find inverse of A
		float denominator = A[0][0]*A[1][1]-A[0][1]*A[1][0];
		// a 2 x 2 matrix
		float[][] invA = new float[2][2]; 
		invA[0][0] = A[1][1]/denominator;
		invA[0][1] = -A[0][1]/denominator;
		invA[1][0] = -A[1][0]/denominator;
		invA[1][1] = A[0][0]/denominator;
		// Solution vector
		Point ans = new Point(invA[0][0]*B[0]+invA[0][1]*B[1],
		                      invA[1][0]*B[0]+invA[1][1]*B[1]);		
		return ans;
	}
	
	private void tryIndex(int index) {
		// revert first resets the node to oldIndex and rebuilds edgeGreen, so oldGreen is the
		// committed state. The trial value is only tested through viable and is never set on the
		// node.
		revert();
		
		numRedEdges = 0;
		numNewRedEdges = 0;
		
		Vector edges = node.getConstraints();
		Vector oldGreen = (Vector) edgeGreen.clone();
		edgeGreen = new Vector(edges.size());
		for (int i = 0; i < edges.size(); i++) {
			HillConstraint edge = (HillConstraint) edges.elementAt(i);
			// pos tells viable which end of the constraint this variable is.
			int pos = edge.index(node);
			Boolean green = new Boolean(edge.viable(pos,index)); 
			edgeGreen.addElement(green);
			if (!green.booleanValue())
				numRedEdges++;

			// Any constraint whose colour differs from the committed state is recorded in changes.
			// Only the ones turning red add to numNewRedEdges.
			if (!((Boolean)oldGreen.elementAt(i)).equals(green)) {
				changes.addElement(new Integer(i));
				if (!green.booleanValue())
					numNewRedEdges++;
			}
		}
	}
	
	public void revert() {
		changes.removeAllElements();
		
		numRedEdges = 0;
		numNewRedEdges = 0;
		
		node.setCurrIndex(oldIndex);
		
		Vector edges = node.getConstraints();
		edgeGreen = new Vector(edges.size());
		for (int i = 0; i < edges.size(); i++) {
			HillConstraint edge = (HillConstraint) edges.elementAt(i);
			Boolean green = new Boolean(edge.isConsistent()); 
			edgeGreen.addElement(green);
			if (!edge.isConsistent())
				numRedEdges++;
		}
	}
	
	public int getCurrIndex() {
		return currIndex;
	}
	
	public Vector getChangedIndices() {
		return changes;
	}
	
	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {
		// Only a hovered value that differs from the committed one is accepted. Once oldIndex is
		// updated, listeners can read getCurrIndex and getChangedIndices while handling the event.
		if (currIndex != -1 && currIndex != oldIndex) {
			oldIndex = currIndex;
			processEvent(event);
			repaint();			
			parent.repaintGraph();
		}
	}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited (MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved  (MouseEvent e) {
		int x = e.getX()-(WIDTH/2-width/2);
		int y = e.getY()-(HEIGHT/2-height/2);
		for (int i = 0; i < elements.size(); i++) {
			Point p = (Point) positions.elementAt(i);
			FontMetrics fm = getFontMetrics(font);
			int w = fm.stringWidth(elements.elementAt(i).toString());
			int h = fm.getHeight();
			int a = fm.getAscent();
			// found the index we're crusing over
			if (p.x < x && x < p.x+w && p.y-a < y && y < p.y && i != oldIndex) {			  	 					
				if (currIndex == i)
					return;
				currIndex = i;
				elementWidth = w;
				elementHeight = h;
				elementAscent = a;
				tryIndex(currIndex);
				repaint();
				return;
			}
		}
		
		// The pointer is over no value, so the highlight is cleared. If a value was being hovered,
		// the counts are recomputed for the committed value before the hover is dropped.
		elementWidth = 0;
		elementHeight = 0;
		elementAscent = 0;
		
		if (currIndex == -1) {
			return;
		}
		
		tryIndex(oldIndex);
		repaint();
		currIndex = -1;
	}
	
	public synchronized void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains listeners, so a null field simply becomes the first listener
		// added.
		actionListener = AWTEventMulticaster.add(actionListener,l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener,l);
	}
	
	/**
	 * mousePressed passes its ActionEvent here directly, so listeners run at once on the calling
	 * thread. All other events go to Canvas as usual.
	 */
	protected void processEvent(AWTEvent evt) {
		if (evt instanceof ActionEvent) {
			processActionEvent((ActionEvent)evt);
		    return;
		}
		super.processEvent(evt);
	}

	protected void processActionEvent(ActionEvent evt) {
		if (actionListener != null) {
			actionListener.actionPerformed(evt);
		}
	}
}
