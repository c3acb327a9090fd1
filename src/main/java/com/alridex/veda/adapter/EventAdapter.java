/*
 * Binds events to list rows. Name, venue and description are parsed as HTML, and the image is
 * loaded through Glide. The date column shows the start timestamp as day and short month. The time
 * column shows "start to end", built from the clock part of the start and end timestamps.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventAdapter extends BaseAdapter
{

    private final Context mContext;
    private final List<Event> mEventList;

    public EventAdapter(Context mContext, List<Event> mEventList) {
        this.mContext = mContext;
        this.mEventList = mEventList;
    }

    @Override
    public int getCount()
    {
        return mEventList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mEventList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }



    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a fresh row is inflated; a recycled row just has its views looked up and rebound.
        if (convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.event_list_row, null);
        }
        TextView name = convertView.findViewById(R.id.eventTitle);
        TextView address = convertView.findViewById(R.id.eventVenue);
        TextView desc = convertView.findViewById(R.id.eventDesc);
        TextView date = convertView.findViewById(R.id.eventDate);
        TextView time = convertView.findViewById(R.id.eventTime);
        ImageView image = convertView.findViewById(R.id.eventImage);

        Event event=mEventList.get(position);
        name.setText(ParseHtml.fromHtml(event.getName()));
        address.setText(ParseHtml.fromHtml(event.getAddress()));
        desc.setText(ParseHtml.fromHtml(event.getDescription()));

        Glide.with(mContext).load(event.getImage()).into(image);

        // Both columns come from getDate, and the time column also takes getEdate as the end time.
        String date_event=dateConverter(event.getDate());
        String time_event=timeConverter(event.getDate(),event.getEdate());

        date.setText(date_event);
        time.setText(time_event);

        return convertView;
    }


    /**
     * Cuts the first ten characters, the length of a yyyy-MM-dd date, from each timestamp. It
     * parses the rest as hour, minutes and AM/PM marker, then reformats it. The buffer is filled
     * only after both values parse, so a ParseException returns an empty string. A string shorter
     * than ten characters throws StringIndexOutOfBoundsException, which is not caught.
     */
    private String timeConverter(String startTimeString, String endTimeString)
    {

        String startTime;
        String endTime;
        StringBuffer buffer=new StringBuffer();

        // hh is the hour from 1 to 12 with AM/PM, so "09:30 PM" reads and writes back as "09:30
        // PM".
        String timestampFormat = "hh:mm aa";
        SimpleDateFormat sdf = new SimpleDateFormat(timestampFormat, Locale.ENGLISH);

        try
        {
            Date start_timestamp = sdf.parse(startTimeString.substring(10));
            Date end_timestamp = sdf.parse(endTimeString.substring(10));

            startTime=sdf.format(start_timestamp);
            endTime=sdf.format(end_timestamp);

            buffer.append(startTime);
            buffer.append(" to ");
            buffer.append(endTime);


        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return String.valueOf(buffer);
    }


    /**
     * Parses the timestamp as date, hour and minute; parse(String) reads only what the pattern
     * needs, so trailing text such as an AM/PM marker is ignored. The result is reformatted as day
     * and short month name. On a ParseException it returns null, and setText then shows an empty
     * view.
     */
    private String dateConverter(String dateOfEvent)
    {
        String timestampFormat = "yyyy-MM-dd hh:mm";
        SimpleDateFormat format = new SimpleDateFormat(timestampFormat, Locale.ENGLISH);
        Date date;
        String currentDate;
        try
        {
            date = format.parse(dateOfEvent);
            String dateFormat = "dd MMM";
            currentDate = (String) DateFormat.format(dateFormat, date);
        }
        catch (ParseException e)
        {
            currentDate = null;
            e.printStackTrace();
        }

        return currentDate;
    }
}
