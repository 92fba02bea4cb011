package SelbeRex.hill;

/**
 * Simulated Annealing is a standard search algorithm. This class is a
 * representation of it.
 * Has the ability to:
 * use constant, linear and log simulated annealing scedules;
 * and vary different constants involved in those functions.
 *
 */
public class SimAnnealSearch extends Search{

  /**
   * a constant value to represent the use of a constant cooling function in this search
   */
  public static final int CON=0;

  /**
   * a constant value to represent the use of a log cooling function in this search
   */
  public static final int LOG=2;

  /**
   * a constant value to represent the use of a linear cooling function in this search
   */
  public static final int LIN=1;

  /**
   * current temperature in the algorithm
   */
  private float temperature;

  /**
   * the current time
   */
  private float time;

  /**
   * a factor for influencing the bias the algorithm has towards better moves
   */
  public float boltzman;

  /**
   * starting temperature
   */
  public float startTemp;

  /**
   * the cooling function that the algorithm uses
   */
  public int function;

  /**
   * the rate of the cooling function. The higher the rate, the faster the the
   * function cools. Must be positive for linear, and between 0 and 100 (percent)
   * for logarithmic, and is ignored for Constant.
   */
  public float rate;

  /**
   * the duration that the temperature should remained constant at its current temperature.
   */
  public int hold;

  /**
   * @param engine an engine containing the appropriate csp and displays
   */
  SimAnnealSearch(HillEngine engine){
    this.engine=engine;
    // Always true here, so turnOnStruct always enables the heap for this search.
    requiresHeap=true;
    startTemp=1000.0f;
    boltzman=1;
    time=0;
    hold=10;
    rate=10.0f;
    function=LIN;
    varHeurs=new int[]{100};
    varValHeurs=new int[]{200};
    secHeurs=new int[]{300};
    descriptionFile="SimAnnealSearch.txt";
    heuristics=new Heuristics(varHeurs,varValHeurs,secHeurs);
    name="Simulated Annealing";
    panel=new SimPanel(this);
    // Temperature starts from startTemp. A new startTemp set from the panel takes effect only
    // after reset.
    temperature=startTemp;
  }//end Constructor

  /**
   * returns whether or not this search is at liberty to do a `fine` stepping
   * in the search.  for simulated annealing, this is impossible
   * @return whether or not fine steps is available for this (always false)
   */
  public boolean fineStep(){
    return(false);
  }//end fine step

  /**
   * will perform one step of the simulated annealing by:
   * first checking for positive moves and choosing one of them as the move
   * conts will keep track of when we have chosen a move,
   * conts is true until our choice is good.
   * otherwise check to see if the acceptance probability of the new choice is
   * bigger than a randomly generated float
   * if not, choose another move
   * if so, make the move and leave the method
   */
  public void step(){
    //cont = whether we are still looking for an acceptable move
    boolean cont=true;

    // If time has already reached the attempt cap, the loop is skipped and nothing is set.
    NodeVal choice=new NodeVal();

    //we don't want to `walk' indefinitely until a new node is found, as we might be
    //searching for a long time.  time keeps track of how long we have been searching
    //for the next choice
    while(cont&&time<1000000){
      //generate a potential random choice
      choice=getNextNdVal(200);
      //get the benefit of that choice
      int benefit=engine.getCSP().getBenefit(choice);

      //if the move is an improvement, we will take it
      if(benefit>0){
        cont=false;

      }else{
        //otherwise, we will generate a random number between 0 and 1, and
        //take the move with a probablity depending on the benefit
        float rand=(float)Math.random();
        // Benefit is scaled by the number of constraints. For example, benefit -2 with 10
        // constraints gives -0.2; with boltzman 1 and temperature 1000, prob = exp(-0.0002), about
        // 0.9998. Benefit 0 gives exp(0) = 1, which always beats rand because rand is below 1.
        float dChoice=(float)benefit/engine.getCSP().numConstraints();
        // If temperature reaches 0 (logarithmic rate 100), worsening moves get probability 0, and
        // benefit 0 gives 0/0 = NaN, which never passes the test below.
        float prob=(float)Math.exp(dChoice/(boltzman*temperature));

        //we take this move if it is better than the random number
        if(prob>rand){
          cont=false;
        }//end if
      }//end if
      // time counts attempts across all steps since the last reset, not within this step.
      time++;
      //relax the temperature if we are at the next temperature level
      if(time%hold==0){
        // Cooling happens every hold attempts. With hold 0, the float remainder is NaN, never
        // equal to 0, so the temperature never changes.
        adjustTemp();
      }//end if
    }//end while;
    // set the node to being the choice, if one was accepted before the cap
    if(!cont)
      engine.getCSP().setNode(choice);
    engine.incrementCount();
    engine.getCSP().addPlotPoint(engine.stepCount());
  }//end step

  /**
   * will relax the current temperature, depending on the
   * computation function which it is using
   */
  private void adjustTemp(){
    if(function==LIN){
      adjustLIN();
    }else
      if(function==LOG){
        // Logarithmic cooling is geometric: rate 10 takes 1000 to 900, then 810. The constant
        // function matches no branch and never cools.
        adjustLOG();
      }//end if
  }//end adjustTemp

  /**
   * lowers the temperature parameter as determed in the algorithm, when the
   * function used is the logarithmic function
   */
  private void adjustLOG(){
    //rate is given as a percentage
    temperature*=(1.0f-rate/100.0f);

  }//end adjustLOG

  /**
   * lowers the temperature parameter as determed in the algorithm, when the
   * function used is the linear function
   */
  private void adjustLIN(){
    // Linear cooling from 1000 at rate 10 reaches 0 after 100 adjustments. The 0.1 floor keeps the
    // temperature positive.
    temperature-=rate;
    if(temperature<=0){
      temperature=0.1f;
    }//end if
  }//end adjustLIN

  /**
   * resets the time and temp to initial settings
   */
  public void reset(){
    // Uses the current startTemp, which may have been changed in the panel.
    temperature=startTemp;
    time=0;
  }//end reset

  /**
   * will return the current settings of this search
   * @return the current settings of this search
   */
  public String[][] getSettings(){
    // Row 0 holds labels and row 1 the matching values. A function outside 0..2 leaves its value
    // cell null.
    String[][] settings=new String[2][5];
    settings[0][0]="Starting Temperature";
    settings[1][0]=startTemp+"";
    settings[0][1]="Boltzman Constant";
    settings[1][1]=boltzman+"";
    settings[0][2]="Descent Function";
    if(function==CON){
      settings[1][2]="Constant";
    }else
      if(function==LIN){
        settings[1][2]="Linear";
      }else
        if(function==LOG){
          settings[1][2]="Logarithmic";
        }//end if
    settings[0][3]="Descent Rate";
    settings[1][3]=rate+"";
    settings[0][4]="Maintain Temperature";
    settings[1][4]=(hold+"")+" Attempts";
    return(settings);
  }//end getSettings()
}//end SimAnnealSearch
