/*
 * Builds three AlertDialogs (date only, time only, and date plus time), each with confirm and
 * cancel buttons forwarded to a TimePickerCallBack. Dates reach the caller as "yyyy-MM-dd" strings
 * and times as "hour:minute" strings through the callback's change methods, fired on each spinner
 * change rather than on confirm. The minute spinner is reduced to twelve five-minute steps, so its
 * value is an index into minutsArr and must be mapped back to a label. The picker fields are
 * filled while a dialog is built and cleared once it is shown.
 */
package com.rennorix.qingtingmeeting.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.qingtingmeeting.callback.TimePickerCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerView {

	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Set by each Builder() call, which replaces any previous instance.
	 */
	private static DateTimePickerView mPickerDialog;
	/**
	 * Labels for the minute spinner; a spinner value i means minute minutsArr[i], so index 3 is
	 * "15".
	 */
	private String[] minutsArr = new String[]{"00","05","10","15","20","25","30","35","40","45","50","55"};

	public DateTimePickerView() {
		
	}

	public static DateTimePickerView Builder() {
		mPickerDialog = new DateTimePickerView();
		return mPickerDialog;
	}

	/**
	 * month is 1-based here; DatePicker takes 0-based months, hence month-1 below.
	 */
	public void createDateDialog(Context context, int year, int month, int day,final TimePickerCallBack mCallBack) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("");
		View view = LayoutInflater.from(context).inflate(R.layout.datapicker,  null);/*加载自定义的view*/
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		datePicker.init(year, month-1, day, new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				String mon = "";
				String da = "";
				// Zero-pads values under 10: month index 2 and day 5 give "-03-05".
				if ((monthOfYear+1)/10==0) {
					mon = "0"+(monthOfYear+1);
				}else{
					mon = ""+(monthOfYear+1);
				}
				if (dayOfMonth/10==0) {
					da = "0"+dayOfMonth;
				}else{
					da = ""+dayOfMonth;
				}
				mCallBack.OnDataChangedListener(year+"-"+mon+"-"+da);
			}
		});

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnPositiveButton(dialog);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnNegativeButton(dialog);
			}
		});
		builder.setView(view);
		builder.create().show();
		// The dialog holds its own view and the listeners use their parameters, so the field is
		// not needed once the dialog is shown.
		datePicker = null;
	}

	/**
	 * time is expected as "H:mm" with the minute written exactly as one of the minutsArr labels,
	 * e.g. "9:05"; a minute such as "07" matches no label and leaves the minute spinner unchanged,
	 * and a string without a colon makes str[1] throw.
	 */
	public void createTimeDialog(Context context, String title,String time,final TimePickerCallBack mCallBack) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.timepicker,  null);/*加载自定义的view*/
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		String [] str = time.split(":");
		timePicker.setCurrentHour(Integer.parseInt(str[0]));
		for (int i = 0; i < minutsArr.length; i++) {
			if (minutsArr[i].equals(str[1])) {
				// This is an index, set while the spinner still spans 0–59;
				// setNumberPickerTextSize later narrows the range to 0–11, which keeps it.
				timePicker.setCurrentMinute(i);
			}
		}

		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// minute is the spinner index, so index 9 gives "45"; the hour is not padded, so 9
				// o'clock reports "9:45".
				mCallBack.OnTimeChangedListener(view.getCurrentHour()+":"+minutsArr[minute]);
			}
		});

		setNumberPickerTextSize(timePicker);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnPositiveButton(dialog);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnNegativeButton(dialog);
			}
		});
		builder.setView(view);
		builder.create().show();
		timePicker = null;
	}

	/**
	 * dataTime must be "yyyy-MM-dd HH:mm" with one space between date and time; other shapes throw
	 * from the split indexing or parseInt.
	 */
	public void createDateTimeDialog(Context context, String title,final String dataTime,final TimePickerCallBack mCallBack) {

		String [] datatimestr = dataTime.split(" ");
		String [] stringStr = datatimestr[0].split("-");
		String [] timeStr = datatimestr[1].split(":");

		int year = Integer.parseInt(stringStr[0]);
		int month = Integer.parseInt(stringStr[1]);
		int day = Integer.parseInt(stringStr[2]);

		int hour = Integer.parseInt(timeStr[0]);
		int minute = Integer.parseInt(timeStr[1]);
		// Times from 23:56 to 23:59 would round up past midnight, so the date moves to the next
		// day and the caller is told the new date and "00:00" before the dialog opens.
		if (hour == 23 && minute > 55) {
			Calendar next = Calendar.getInstance();
			next.set(year, month-1, day);
			// Calendar.add carries over month and year ends, so the last day of December becomes
			// the first of January of the next year.
			next.add(Calendar.DAY_OF_MONTH, 1);
			year = next.get(Calendar.YEAR);
			month = next.get(Calendar.MONTH)+1;
			day = next.get(Calendar.DAY_OF_MONTH);
			mCallBack.OnDataChangedListener(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()));
			mCallBack.OnTimeChangedListener("00:00");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.data_timepicker,  null);/*加载自定义的view*/
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		datePicker.init(year, month-1, day, new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();
				// Going through Calendar and SimpleDateFormat zero-pads the month and day, the
				// same shape the date-only dialog produces.
				cal.set(year, monthOfYear, dayOfMonth);
				mCallBack.OnDataChangedListener(sdf.format(cal.getTime()));
			}
		});

		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		for (int i = 0; i < minutsArr.length; i++) {
			// An exact match selects that step. Otherwise the minute rounds up to the next step,
			// so 12 becomes index 3 ("15"). Above 55 it shows "00" of the next hour, so 10:57
			// shows 11:00.
			if (minute>55) {
				// Only reached for minutes 56–59; at hour 23 this wraps to 0, which pairs with the
				// date already moved forward above.
				timePicker.setCurrentHour((hour + 1) % 24);
				timePicker.setCurrentMinute(0);
				break;
			}
			if (Integer.parseInt(minutsArr[i])==minute) {
				timePicker.setCurrentMinute(i);
				break;
			}else if(Integer.parseInt(minutsArr[i])>minute&&(Integer.parseInt(minutsArr[i])-minute)<5){
				timePicker.setCurrentMinute(i);
				break;
			}
		}
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

				// Pads single-digit hours: hour 7 with index 6 reports "07:30".
				if (view.getCurrentHour()/10==0) {
					mCallBack.OnTimeChangedListener("0"+view.getCurrentHour()+":"+minutsArr[minute]);
				}else{
					mCallBack.OnTimeChangedListener(view.getCurrentHour()+":"+minutsArr[minute]);
				}
			}
		});

		// Runs after the minute index is set, narrowing the spinner to the twelve steps that index
		// refers to.
		setNumberPickerTextSize(timePicker);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnPositiveButton(dialog);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCallBack.OnNegativeButton(dialog);
			}
		});
		builder.setView(view);
		builder.create().show();
		datePicker = null;
		timePicker = null;
	}

	/**
	 * Despite its name, this does not change text size: it finds the TimePicker's minute spinner
	 * and replaces its 0–59 range with indexes 0–11 labelled by minutsArr.
	 */
	private void setNumberPickerTextSize(ViewGroup vp){
		List<NumberPicker> NumberPickers = findNumberPicker(vp);
		if (null != NumberPickers) {
			for (NumberPicker picker : NumberPickers) {
				// The minute spinner is recognised by its id name appearing in the view's toString
				// text; the other spinners are left as they are.
				if (picker.toString().contains("id/minute")) {
					picker.setMinValue(0);
					picker.setMaxValue(minutsArr.length-1);
					picker.setDisplayedValues(minutsArr);
				}
			}
		}
	}

	/**
	 * Searches depth-first, descending only into LinearLayout children. The first nested
	 * LinearLayout that yields any picker has its list returned at once, so pickers after it are
	 * not collected; otherwise the pickers directly under viewGroup are returned. A null group
	 * gives an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> NumberPickers = new ArrayList<>();
		if (null != viewGroup) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					NumberPickers.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return NumberPickers;
	}


}
