/*
 * Edits one named date parameter through a date combo box and can widen the chosen day to its
 * first or last moment, depending on the timeOfDay mode given at construction. Dates are parsed
 * and shown with one static short-style DateFormat for the default locale, shared by every
 * instance. getParamMap goes through getDate, so the mode applies to the value put in the map,
 * while getErrorMsg flags only an empty selection. Once registerAsModifiable supplies a
 * controller, the combo box's action listener marks it modified on each action whose date differs
 * from paramDefault.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.jdc.util.ComponentController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import javax.swing.JPanel;

public class PPDate 
	extends JPanel 
	implements ParamPanel {
	
	private String paramName;
    private Date paramDefault;
    
    /**
     * Holds "", TIME_OF_DAY_START or TIME_OF_DAY_END; the constructors turn null into "", and any
     * other text behaves like "".
     */
    private String timeOfDay = "";
    public static final String TIME_OF_DAY_START = "start";
    public static final String TIME_OF_DAY_END = "end";
    
    static final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Stays null until registerAsModifiable is called, so setDate calls made inside the
     * constructors can never mark anything modified.
     */
    private ComponentController componentController = null;
    
    private FBDateComboBox calDate;
	
	public PPDate(String paramName, Date paramDefault) {
		this(paramName, paramDefault, "");
	}
	
	public PPDate(String paramName, Date paramDefault, String timeOfDay) {
		this.paramName = paramName;
		this.paramDefault = paramDefault;
		this.timeOfDay = timeOfDay == null ? "" : timeOfDay;
		
		initComponents();
        calDate.setDate(paramDefault);
	}
	
	public PPDate(String paramName, String paramDefault) {
		this(paramName, paramDefault, "");
	}
	
	public PPDate(String paramName, String paramDefault, String timeOfDay) {
		this.paramName = paramName;
		this.timeOfDay = timeOfDay == null ? "" : timeOfDay;
		
		initComponents();
        
        // Null, blank or unparseable default text leaves today's date, including the current time
        // of day.
        Date defaultDate = new java.util.Date();
        
        if (paramDefault != null && !paramDefault.trim().isEmpty()) {
            try {
                defaultDate = df.parse(paramDefault);
            } catch (ParseException pe) {
                // Ignore, just use today's date
            }
        }
        
        calDate.setDate(defaultDate);
        // The default is read back from the combo box. The action listener compares it with the
        // current date.
        this.paramDefault = calDate.getDate(); 
	}
	
	/**
	 * Example: in START mode a chosen 5 March at 14:20 returns 5 March 00:00:00.000, and with no
	 * date it returns 1 January of year 1000 at midnight; in END mode an empty selection gives 1
	 * January of year 3000 at 23:59:59. Without a mode the raw selection, possibly null, is
	 * returned.
	 */
	public Date getDate() {
		if (timeOfDay.equals(TIME_OF_DAY_START)) {
			Calendar cal = Calendar.getInstance();
			if (calDate.getDate() == null) {
				cal.set(Calendar.YEAR, 1000);
				cal.set(Calendar.DAY_OF_YEAR, 1);
			} else {
				cal.setTime(calDate.getDate());
			}
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			return cal.getTime();
		} else if (timeOfDay.equals(TIME_OF_DAY_END)) {
			Calendar cal = Calendar.getInstance();
			if (calDate.getDate() == null) {
				cal.set(Calendar.YEAR, 3000);
				cal.set(Calendar.DAY_OF_YEAR, 1);
			} else {
				cal.setTime(calDate.getDate());
			}
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			return cal.getTime();
		} else {
		    return calDate.getDate();
		}
	}
	
	public void setDate(Date date) {
	    calDate.setDate(date);
	}
	
	/**
	 * Null and text the short format cannot parse both clear the selection, which getErrorMsg then
	 * reports.
	 */
	public void setDate(String dateString) {
	    if (dateString == null) {
	        calDate.setDate((java.util.Date)null);
	        return;
	    }
	    try {
	        java.util.Date date = df.parse(dateString);
	        calDate.setDate(date);	        
	    }
	    catch (ParseException pe) {
	        calDate.setDate((java.util.Date)null);
	    }
	}
	
	public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, getDate());
		return h;
	}
	
    public String getErrorMsg() {
		// Checks the raw selection, so START and END modes still report an empty date even though
		// getDate would supply a far-off one.
		if (calDate.getDate() != null) {
			return ""; 
		}
		String niceParamName = Util.addSpacesToCamelBackStr(paramName);
		return niceParamName + " has an invalid date." + "\n";
	}
	
	public String getParamName() {
		return paramName;
	}
	
    public Date getParamDefault() {
		return paramDefault;
	}
	
    public Object getValue() {
        // Returns the formatted text, not a Date, even though setValue accepts only a Date; "" when
        // no date is chosen.
        return calDate.getDate() == null ? "" : df.format(calDate.getDate());
    }
    
    public void setValue(Object value) {
        // Anything other than a Date, including null, is ignored.
        if(value instanceof Date) {
            calDate.setDate((Date)value);
        }
    }
    
    @Override
    public Component getComponent() {
        return null;
    }

    public String getLabelText() {
    	if(paramName != null && !paramName.isEmpty()) {
    		return Util.addSpacesToCamelBackStr(paramName) + ":";
    	} else {
    		return paramName;
    	}
    }

    public String getLabelTooltipText() {
        return "Please enter a date.";
    }
    
    public void setEnabled(boolean value) {
        if (calDate != null) {
            calDate.setEnabled(value);
        }
    }
    
    public boolean requestFocusInWindow() {
        return calDate.requestFocusInWindow();
    }
    
    public void registerAsModifiable(ComponentController componentController) {
        // Only stored here; the listener added in initComponents reads this field on each event,
        // so registering after construction is enough, and passing null switches tracking off.
        this.componentController = componentController;
    }


    
    private void initComponents() {
        setPreferredSize(new Dimension(500, 25));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
        calDate = new FBDateComboBox();
        calDate.setMinimumSize(new Dimension(200, 21));
        calDate.setPreferredSize(new Dimension(200, 21));
        calDate.setFormat(df);
        calDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (componentController != null) {
                    // Objects.equals also copes with a null default or a null selection; nothing
                    // in this listener ever sets modified back to false.
                    if (!Objects.equals(paramDefault, calDate.getDate())) { 
                        //If the new value differs from the default
                        //then indicate that an edit has occurred
                        componentController.setModified(true);
                    }
                }
            }
        });
        calDate.setName("date" + getParamName());
		add(calDate);
	}

}
