package SelbeRex.hill;

import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * Abstract Class Search; Represents an abstract search strategy.
 *
 */
public abstract class Search {

  /**
   * path to description files
   */
  public static final String descriptionPath="help/";

  /**
   * contains the definitions about the heuristics to solve a particular problem
   */
  protected Heuristics heuristics;

  /**
   * keeps track of the current `step' in the algorithm
   */
  protected int step;

  /**
   * Name of the search, i.e. display name
   */
  protected String name;

  /**
   * Panel containing search options, if any
   */
  protected Panel panel;

  /**
   * contains the description for the search
   */
  protected TextArea descText;

  /**
   * the engine that this Search is working on
   */
  protected HillEngine engine;

  /**
   * keeps track of the latest node looked at (for fine step)
   */
  protected HillVariable node;

  /**
   * indicates whether or not this search requires a heap strucuture
   */
  protected boolean requiresHeap=false;

  /**
   * the name of the file that contains the description about this search
   */
  protected String descriptionFile="Nada.txt";

  /**
   * indicates whether or not you will have to do a constraint propogation step after
   * doing an assignment
   */
  protected boolean maintain=false;

  /**
   * an array that represents the heuristics for choosing a variable
   * (100 random, 101 best, 102 random red)
   */
  protected int[] varHeurs={101,102,100};

  /**
   * an array that represents the heuristics for choosing a node/value pair
   * (200 random, 201 best, 202 random red)
   */
  protected int[] varValHeurs={201,200};

  /**
   * an array that represents the heuristics for choosing a value
   * (300 random, 301 best)
   */
  protected int[] secHeurs={301,300};

  /**
   * This method will turn on a heap data structure, which causes a large
   * performance hit.  It should only be turned on if the particular search
   * being run requires it.
   */
  public void turnOnStruct(){
    // The heap is on if either this search or its heuristics need it, and otherwise explicitly
    // off, so switching from a search that needed it to one that doesn't turns it off again.
    if(requiresHeap||heuristics.requiresHeap())
      engine.turnStruct(true);
    else
      engine.turnStruct(false);
  }

  /**
   * Creates the TextArea containing the description for this domain.
   * will load the description from the file named in descriptionFile,
   * either locally or relative to the applet's code base.
   */
  public void createDesc(){
    Vector s=new Vector();
    descText=new TextArea();
    descText.setEditable(false);

    String filename;
    HillWindow window=engine.canvas.parent;
    // In an applet the description is read as a URL relative to the code base; standalone, it is a
    // path relative to the working directory.
    if(window.applet!=null)
      filename=window.applet.getCodeBase()+descriptionPath+descriptionFile;
    else
      filename=descriptionPath+descriptionFile;


    BufferedReader in=null;
    try{
      String line="";
      if(!filename.startsWith("http://")&&window.applet==null){
        in=new BufferedReader(new FileReader(filename));
      }else{
        URL url=new URL(filename);
        InputStream iStream=url.openStream();
        in=new BufferedReader(new InputStreamReader(iStream));
      }//end if
      while((line=in.readLine())!=null){
        // readLine strips line endings, so each one is added back to keep the text's line breaks.
        s.addElement(line+"\n");
      }//end while
      s.addElement("");
    }catch(Exception e){
      // Any failure (missing file, bad URL, read error) adds this message after whatever lines
      // were already read.
      s.addElement("Description Not Available");
    }finally{
      // the reader and its file or network stream are closed after a read and after a failure
      try{
        if(in!=null)
          in.close();
      }catch(Exception e){}
    }//end try

    for(int i=0;i<s.size();i++){
      String line=(String)s.elementAt(i);
      descText.append(line);
    }//end for
  }//end createDesc

  /**
   * the traditional `step` function of the search.  one step of search
   * will be performed.
   */
  public void step(){}

  /**
   * This will perform a `fine` step in the search, which may be smaller
   * than a whole step.
   */
  public void finestep(){}

  /**
   * restarts the search
   */
  public void reset(){}

  /**
   * returns whether or not this search is at liberty to do a `fine` stepping
   * in the search.
   * @return whether or not fine steps is available for this (true by default)
   */
  public boolean fineStep(){
    return true;
  }

  /**
   * will return the next node to run the algorithm on, based on the nodes heuristics which
   * is inputted
   * @param heur the heuristic to run
   * @return the next node to run the algorithm on
   */
  protected HillVariable getNextNode(int heur){
    // Codes follow the varHeurs key: 100 random, 101 best, 102 random red. Any other code falls
    // through to null, the same result callers treat as "no node".
    switch(heur){
      case 100:
        return(engine.getCSP().getRandNode());
      case 101:
        return(engine.getCSP().getBestNode());
      case 102:
        return(engine.getCSP().getRandRedNode());
    }//end switch
    return(null);
  }//end getNextNode

  /**
   * returns the next value for a particular node, using the inputted value heuristics
   * @param heur the value heuristic to use
   * @param node the node to find the next value for
   * @return the next value for this `node`, or -1 if there is none
   */
  protected int getNextVal(int heur,HillVariable node){
    // Only 300 and 301 are known; anything else gives -1. The maintain flag affects only the
    // best-value choice.
    switch(heur){
      case 300:
        return(engine.getCSP().getRandVal(node));
      case 301:
        return(engine.getCSP().getBestVal(node,maintain));
      default:
    }//end switch
    return(-1);
  }//end getNextVal

  /**
   * will return the next node/value pair to run the algorithm on, based on the choosing the heuristics which
   * is inputted
   * @param heur the heuristic to run
   * @return the next node/value pair to run the algorithm on
   */
  protected NodeVal getNextNdVal(int heur){
    // Codes follow the varValHeurs key: 200 random, 201 best, 202 random red. Unknown codes give
    // null.
    switch(heur){
      case 200:
        return(engine.getCSP().getRandNdVal());
      case 201:
        return(engine.getCSP().getBestNdVal());
      case 202:
        return(engine.getCSP().getRandRedNdVal());
    }//end switch
    return(null);
  }//end getNextNdVal

  /**
   * this method will highlight the inputted node when it is the focus of a step or
   * fine step in the simulation.
   * @param node the node to highlight
   */
  protected void highLight(HillVariable node){
    // The CSP's current node changes only when the engine has highlighting turned on.
    if(engine.highLight()){
      engine.getCSP().setCurrent(node);
    }//end if
  }//end highLight

  /**
   * will set the inputted NodeVal as being the most recently set node/value pair
   * of this csp
   * @param ndvl the new node/value pair
   */
  protected void set(NodeVal ndvl){
    engine.getCSP().setNode(ndvl);
  }//end set

  /**
   * Returns the name of this search, used for displays.
   * @return Name of this search, used for displays.
   */
  public String getName(){
    return(name);
  }//end getName()

  /**
   * Returns a text area describing how the algorithm works.
   * @return the description of this problem
   */
  public TextArea getDescription(){
    // The text area is built once, on first request. Later changes to descriptionFile are not
    // reloaded.
    if(descText==null)
      createDesc();
    return(descText);
  }//end getDescription()

  /**
   * Returns a panel containing options defined by the user, if any.
   * @return Panel with user definable heuristics and options.
   */
  public Panel getOptionsPanel(){
    return(panel);
  }//end getOptionsPanel()

  /**
   * returns the neighbouring algorithms that are available for instances/variations
   * of this search
   * @return the neighbouring algorithms that are available for instances/variations
   * of this search
   */
  public Panel getNeighbourPanel(ItemListener l){
    return(heuristics.getNeighbourPanel(l));
  }//end getNeighbourPanel

  /**
   * Returns a panel containing the heuristic options for this search, either
   * for variable selection (required) and/or variable/value selection (if required)
   * @param varFirst passed on to the heuristics when building the panel
   * @return Panel with user definable heuristics
   */
  public Panel getSettingsPanel(boolean varFirst){
    return(heuristics.getSettingsPanel(varFirst));
  }//end getSettingsPanel()

  /**
   * will return the settings under which this search is operating under
   * @return the settings under which this search is operating under
   */
  public String[][] getSettings(){
    return(heuristics.getSettings());
  }//end getSettings

  /**
   * returns the maximum number of steps required to display the plot series
   * @return steps required to display the plot series
   */
  public int getMaxSteps(){
    return(heuristics.getMaxSteps());
  }//end getMaxSteps

}//end Search
