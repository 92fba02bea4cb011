package SelbeRex.hill;

import java.awt.Color;
import java.awt.Panel;

/**
 * A single collection of runs of an algorithm. Keeps track of a set of related runs.
 */

public class BatchStep
{	
	// Predefined colors to use for some standard colors
	protected static final Color c0 = Color.blue;
	protected static final Color c1 = Color.red;
	protected static final Color c2 = Color.cyan;
	protected static final Color c3 = Color.magenta;
	protected static final Color c4 = Color.green;
	protected static final Color c5 = Color.orange;
	protected static final Color c6 = Color.pink;
	protected static final Color c7 = Color.yellow;
	
	// Static settings for colors of runs
	protected static int count = 0; // number of colors created so far 
	
	//Status of the BatchStep
	private boolean completed;       //T once the run has ended
	
	//Variables relating to the particular settings a BatchStep has
	private IntVector steps = new IntVector(); // the run steps values completed (in ascending order)
	private IntVector times = new IntVector(); // the run time values completed (in ascending order)
	private IntVector timesSorted = new IntVector();
	private long totalTime = 0;		 // total time sum for this batch
	private long totalSteps = 0;     // total step sum for this batch
	private int successes = 0;       // number of successful runs completed
	
	private Panel stats;             // panel of statistics
	private Panel settings;          // panel of settings used for this batch step
	private String[][] algSettings;  // the settings of the algorithm for this step
	private String[][] engSettings;  // the settings of the engine for this step
	
	/**
	 * Returns the next color to use for this batch
	 * 
	 * @return
	 * 		A predefined color, or a random one once those are used up
	 */
	private static Color nextColor() {
		// count is static, so colors advance across all BatchStep instances, not per batch. The
		// color follows the number of colors created before this one, so the first batch is c0.
		int count = BatchStep.count++;
		if(count == 0) 
			return c0;
		else if (count == 1)
			return c1;
		else if (count == 2)
			return c2;
		else if (count == 3)
			return c3;
		else if (count == 4)
			return c4;
		else if (count == 5)
			return c5;
		else if (count == 6)
			return c6;
		else if (count == 7)
			return c7;
		else
			return randColor();		
	}
	/**
	 * Returns a random color (used if all other built in colors are used up)
	 * 
	 * @return
	 * 		Any random color
	 */
	private static Color randColor() {
		double r = Math.random();
		double g = Math.random();
		double b = Math.random();
		// Draws with all three channels under 0.1 are lifted by 0.5 each, so the run color is
		// never near-black. Each channel then stays within 0.5 to 0.6, inside the 0..1 range the
		// float Color constructor accepts.
		if (r < 0.1 && g < 0.1 && b < 0.1) {
			r += 0.5;
			g += 0.5;
			b += 0.5;
		}
		return new Color((float)r, (float)g, (float)b);
	}
	
	
	/**
	 * Each new batch takes the next color from the shared counter.
	 */
	BatchStep(String[][] algSettings, String[][] engSettings) {
		completed = false;
		color = nextColor();		
		this.algSettings = algSettings;
		this.engSettings = engSettings;
	}
	
	/* Key Functions */
	
	/**
	 * Adds the single run results to this collection of runs
	 * 
	 * @param count
	 * 		Number of steps taken for this run
	 * @param time
	 * 		Time taken for this run
	 * @param successful
	 * 		True iff this is a success (found a solution)
	 */
	public void add(int count, int time, boolean successful) {
		if(successful) {
			successes++;
			// Only successful runs add a time, while every run adds a step count, so times can be
			// shorter than steps. The statistics read only the first successes entries of either
			// vector. totalTime still sums the failed runs.
			times.add(time);
		}
		steps.add(count);
		totalSteps += count;
		totalTime += time;
	}
	
	/* Accessor Functions */
	
	/**
	 * Returns the sorted step count values
	 * @return
	 * 		Vector of integer values
	 */
	public IntVector getSteps() {
		return steps;
	}
	
	/**
	 * Returns the sorted time values
	 * @return
	 * 		Vector of integer values
	 */
	public IntVector getTimes() {
		return times;
	}
	
	/**
	 * Returns the number of successes
	 * @return
	 * 		Number in this.times
	 */
	public int getSuccesses() {
		return successes;
	}
	
	/**
	 * Returns the average step or time value for batch
	 * @param useSteps
	 * 		True iff we are to find the step average, false if it's the time average
	 * @return
	 * 		The mean average of step or time
	 */
	public float getAvg(boolean useSteps) {
		if(!completed)
			return -1.0f;
		long total = 0;
		IntVector subject;
		if(useSteps)
			subject = steps;
		else
			subject = times;
		
		for(int i=0;i<successes;i++) {
			total += subject.elementAt(i);
		}
		// With no successes this is 0/0 in float, which gives NaN rather than throwing.
		return (float) total / successes;
	}

	/**
	 * Returns the standard deviation for either step or time count
	 * @param useSteps
	 * 		True iff we are to find the step standard deviation, false if it's the time standard deviation
	 * @return
	 * 		The standard deviation (SD)
	 */
	public float getSD(boolean useSteps) {
		if(!completed)
			return -1.0f;
		float avg = getAvg(useSteps);
		IntVector subject;
		if(useSteps)
			subject = steps;
		else
			subject = times;
		
		float variance = 0.0f;
		for(int i=0;i<successes;i++) {
			variance += (float) Math.pow((subject.elementAt(i) - avg),2);
		}
		return (float) Math.sqrt(variance / successes);
	}

	/**
	 * Returns the percentile (ie, median, first quartile, tenth percentile etc.) of step or time
	 * @param useSteps
	 * 		True iff we are to find the step percentile, false if it's the time percentile
	 * @param n
	 * 		Percentile fraction as a float (ie, median: 0.5, first quartile: 0.25, tenth percentile: 0.10)
	 * @return
	 * 		Float array of size 3 with lower percentile [0], upper percentile [1], and the ratio upper/lower [2]
	 */
	public float[] getPercentiles(boolean useSteps, float n) {
		if(!completed)
			return null;
		if(n > 1 || n < 0)
			return null;
		float[] percent = new float[3];
        IntVector subject;
		if(useSteps)
			subject = steps;
		else
			subject = times;
		int size = successes;
        float low = Math.max(size-1,0)*n;
        // The upper index mirrors the lower one from the top. With 10 successes and n=0.1, low=0.9
        // and high=9*0.9=8.1, so q10 and q90 average sorted positions 0 and 1, and 8 and 9. With
        // n=0, low is 0 and high is size-1, which is how the Min and Max rows get the smallest and
        // largest values.
        float high = Math.max(size-1,0)*(1-n);
        if(high<0)
            high=0;
        // we take the average of a value and the following one, considered the number could be between two values e.g.(1,2,3,4 then n=0.5)
        percent[0] = (subject.elementAt((int)Math.floor(low))+subject.elementAt((int)Math.ceil(low)))/2.0f;
        percent[1] = (subject.elementAt((int)Math.floor(high))+subject.elementAt((int)Math.ceil(high)))/2.0f;
        percent[2] = percent[1]/percent[0];
		return percent;
	}
	
	/**
	 * End the run by sorting steps and times and reporting complete
	 */
	public void endRun() {
		// The percentile code indexes by position, so both vectors must be sorted before any
		// statistic is read. completed keeps getAvg, getSD and getPercentiles disabled until this
		// runs.
		times.sort();
		steps.sort();
		completed = true;		
	}
	
	/* Panel Functions */
	
	/**
	 * Returns the panel of stats for this batch
	 * @param title
	 * 		Title for this panel
	 * @return
	 * 		Panel for this stat panel.
	 */
	public Panel getStatPanel(String title) {
		// The table is built once and cached, so the first call must come after endRun. Before
		// that, getPercentiles returns null and the averages read -1.
		if(stats != null)
			return stats;
		Table table = new Table(title+" Statistics");
		
		table.add("Steps", 0, 1);
		table.add("Time", 0, 2);
		
		table.add("mean", 1, 0);
		table.add(rd(getAvg(true)), 1, 1);
		table.add(rd(getAvg(false)), 1, 2);
		
		float[] per;
		table.add("median", 2, 0);
		per = getPercentiles(true, 0.50f);
		table.add(rd(per[0]), 2, 1);
		per = getPercentiles(false, 0.50f);
		table.add(rd(per[0]), 2, 2);
		
		table.add("standard dev",3,0);
		table.add(rd(getSD(true)),3,1);
		table.add(rd(getSD(false)),3,2);
		
		table.add("successes", 4, 0);
		// Success rate over all runs, truncated: 7 successes in 9 runs gives 77%.
		table.add(((int)((float)successes/steps.size()*100))+"%", 4, 1);

		table.add("Percentiles:", 5, 0, Color.lightGray);
		
		table.add("q10", 6, 0);
		table.add("q90",7,0);
		table.add("q90/q10",8,0);
		per = getPercentiles(true,0.10f);
		table.add(rd(per[0]),6,1);
		table.add(rd(per[1]),7,1);
		// A lower percentile near zero would make the ratio huge or infinite, so NA is shown
		// instead.
		if(per[0] < 0.001f)
			table.add("NA",8,1);
		else
			table.add(rd(per[1]/per[0]),8,1);
		per = getPercentiles(false,0.10f);
		table.add(rd(per[0]),6,2);
		table.add(rd(per[1]),7,2);
		if(per[0] < 0.001f)
			table.add("NA",8,2);
		else
			table.add(rd(per[1]/per[0]),8,2);
		
		table.add("q25", 9, 0);
		table.add("q75",10,0);
		table.add("q75/q25",11,0);
		per = getPercentiles(true,0.25f);
		table.add(rd(per[0]),9,1);
		table.add(rd(per[1]),10,1);
		if(per[0] < 0.001f)
			table.add("NA",11,1);
		else
			table.add(rd(per[1]/per[0]),11,1);
		per = getPercentiles(false,0.25f);
		table.add(rd(per[0]),9,2);
		table.add(rd(per[1]),10,2);
		if(per[0] < 0.001f)
			table.add("NA",11,2);
		else
			table.add(rd(per[1]/per[0]),11,2);
		table.add("Min",12,0);
		table.add("Max",13,0);
		per = getPercentiles(true,0.00f);
		table.add(rd(per[0]),12,1);
		table.add(rd(per[1]),13,1);
		per = getPercentiles(false,0.00f);
		table.add(rd(per[0]),12,2);
		table.add(rd(per[1]),13,2);
		
		stats = table;
		return stats;
	}
	
	public Panel getSettingsPanel(String title) {
		if(settings != null)
			return settings;
		
		Table table = new Table(title+" Settings");
		
		int lalg,leng;
		// algSettings may be null when there are no algorithm settings; engSettings is read
		// without a check.
		if (algSettings == null)
		    lalg=0;
		else
		    lalg=algSettings[0].length;
		leng = engSettings[0].length;
		
		for (int i = 0; i < leng; i++) {
			table.add(engSettings[0][i],i+1,0);
			table.add(engSettings[1][i],i+1,1);
		}
		
		for (int i = 0; i < lalg; i++) {
			// Engine settings fill rows 1..leng and algorithm settings start at leng+2, leaving
			// one blank row between the groups. Row 0 of each array holds the names and row 1 the
			// values.
			table.add(algSettings[0][i],i+2+leng,0);
			table.add(algSettings[1][i],i+2+leng,1);
		}
		
		if(lalg !=0)
			table.add("",leng+1,0);
		
		settings = table;
		return settings;
	}
	
	/**
	 * Returns a string rounded to 2 decimal places
	 * @param f
	 * 		Number to round
	 * @return
	 * 		Rounded string
	 */
	private String rd(float f) {
		// Rounds to hundredths: 3.14159 becomes 314, then 3.14. A NaN input rounds to 0 and prints
		// as 0.0.
		return (Math.round(f*100)/100f)+"";
	}
	
	/* Variables */
	public Color color; // color associated with this run
}
