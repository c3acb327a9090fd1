/*
 * Shows a list of message strings, together with an image URL, in a RecyclerView through
 * MessageRecyclerViewAdapter. newInstance packs both into the arguments bundle, and onCreateView
 * reads them back from there when it builds the list.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.MessageRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

public class Message extends Fragment {

    /**
     * An instance method that builds and returns a different, new fragment; the list is stored
     * with putSerializable, so its implementation must be Serializable (an ArrayList is) or the
     * cast throws ClassCastException.
     */
    public Message newInstance(List<String> messageArrayList, String principalImageUrl) {
        Message message = new Message();
        Bundle args = new Bundle();
        args.putSerializable("messageList", (Serializable) messageArrayList);
        args.putString("principalImageUrl", principalImageUrl);
        message.setArguments(args);
        return message;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_message, container, false);
        RecyclerView mRecyclerView;

        mRecyclerView = view.findViewById(R.id.messageRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        // The fragment must have been created through newInstance, since the code reads both keys
        // from the arguments bundle without a null check.
        Bundle bundle = this.getArguments();
        List<String> messageArrayList = (List<String>) bundle.getSerializable("messageList");
        String principalImageUrl = bundle.getString("principalImageUrl");

        MessageRecyclerViewAdapter mAdapter = new MessageRecyclerViewAdapter(messageArrayList, principalImageUrl);
        mRecyclerView.setAdapter(mAdapter);


        return view;
    }
}
