/*
 * Binds a payment card row and fills its ViewFlipper with one logo view per gateway name. The
 * names are stored as a JSON array under paymentGatewayList in the default shared preferences. The
 * constructor reads them through getGatewaysList, inflates a logo layout per name and picks an
 * image by case-insensitive name match. It then adds each view to the flipper and sets the slide
 * animations the flipper uses when it changes child. Views are exposed as public fields rather
 * than getters.
 */
package com.alridex.veda.viewHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class KhaltiViewHolder extends RecyclerView.ViewHolder {
    public TextView cardTitle, cardMessage;
    public ImageView paymentIcon;
    public CardView khaltiCardView;
    public RelativeLayout iconRL;
    public ViewFlipper viewFlipper;

    public KhaltiViewHolder(@NonNull View itemView) {
        super(itemView);
        cardTitle = itemView.findViewById(R.id.cardTitle);
        cardMessage = itemView.findViewById(R.id.cardMessage);
        paymentIcon = itemView.findViewById(R.id.paymentIcon);
        khaltiCardView = itemView.findViewById(R.id.khaltiCardView);
        iconRL = itemView.findViewById(R.id.iconRL);
        viewFlipper = itemView.findViewById(R.id.flipperView);
        // The preference is read each time a holder is built. A holder that is later recycled
        // keeps the logos it was created with.
        ArrayList<String> appNames = getGatewaysList(itemView.getContext());
        for (int i = 0; i<appNames.size(); i++){
            // With a null parent and attachToRoot false, the view is inflated detached so that
            // addView can attach it below. Layout attributes on the inflated file's root are not
            // applied.
            final View topic = LayoutInflater.from(itemView.getContext()).inflate(R.layout.pay_card_image_view, null, false);
            final ImageView logoTopic = topic.findViewById(R.id.imageContainer);

            String appName = appNames.get(i);
            // A name matching none of the three branches still adds a view, showing whatever the
            // logo layout itself sets. The flipper's child count therefore equals the list size.
            if (appName.equalsIgnoreCase("eSewa")){
                logoTopic.setImageResource(R.mipmap.ic_esewa);
            }else if (appName.equalsIgnoreCase("IME Pay")){
                logoTopic.setImageResource(R.drawable.ic_imepaylogo);
            }else if (appName.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")){
                logoTopic.setImageResource(R.drawable.ic_khalti_svg);
            }
            viewFlipper.addView(topic);
        }
        // These animations only govern transitions between children, and the constructor does not
        // start flipping.
        viewFlipper.setInAnimation(itemView.getContext(), R.anim.right_in);
        viewFlipper.setOutAnimation(itemView.getContext(), R.anim.left_out);
    }
    private ArrayList<String> getGatewaysList(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonString = preferences.getString("paymentGatewayList","");
        ArrayList<String> urlList = new ArrayList<>();
        // If parsing fails, the stack trace is printed and the list built so far is returned. When
        // the array itself cannot be parsed, that list is empty and the constructor adds no logos.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i<jsonArray.length(); i++){
                urlList.add(jsonArray.getString(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return urlList;
    }

}
