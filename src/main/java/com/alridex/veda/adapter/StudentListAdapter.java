/*
 * Lists students for selection. Each row shows a photo loaded with Glide, the student's name and a
 * tick icon tinted with the stored primary color. The tick is visible only for the student whose
 * user name matches the "userName" saved in default shared preferences. The primary color is read
 * once at construction, but userName is read again every time a row is bound.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.Student;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {

    private Context context;
    private List<Student> studentList;
    private SharedPreferences prefs;
    private String primaryColor;

    public StudentListAdapter(Context context, List<Student> studentList) {
        this.context = context;
        this.studentList = studentList;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read only here, so a later change to primaryColor in preferences is not seen by this
        // adapter; the hex string is parsed again for each row.
        primaryColor = prefs.getString("primaryColor", "");
    }

    @Override
    public int getCount() {
        return studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CircleImageView profileIV;
        TextView nameTV;
        ImageView selectedIV;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.student_list_row, null);
        }

        profileIV = view.findViewById(R.id.profileIV);
        selectedIV = view.findViewById(R.id.selectedStudentIV);
        nameTV = view.findViewById(R.id.studentNameTV);

        Student student = studentList.get(position);

        // getImage must not return null. An empty string selects the bundled placeholder instead
        // of a remote load.
        if (!student.getImage().equals("")) {
            Glide.with(context).load(student.getImage()).into(profileIV);
        } else {
            Glide.with(context).load(R.mipmap.person_placeholder).into(profileIV);
        }

        nameTV.setText(student.getName());

        // The tint is applied whether or not the tick ends up visible.
        selectedIV.setImageResource(R.mipmap.correct);
        selectedIV.setColorFilter(Color.parseColor(primaryColor));

        // Visibility is set on every bind, so a recycled row does not keep the previous student's
        // tick state.
        setSelectedStudentImageVisibility(position, selectedIV);

        return view;
    }

    private void setSelectedStudentImageVisibility(int position, ImageView selectedIV) {
        Student student = studentList.get(position);

        // Because the default is "", when no user name is stored only a student whose user name is
        // also "" gets the tick.
        if (student.getUserName().equals(prefs.getString("userName", ""))) {
            //visible if same.
            selectedIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space in the layout.
            selectedIV.setVisibility(View.INVISIBLE);
        }
    }
}
