/*
 * Shows the facility documents passed in under the launching intent's "data" extra as a vertical
 * list. The list field is created empty and handed to the adapter before any data arrives.
 * Incoming documents are then appended to that same list and the adapter is told to redraw.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import app.facility.adapter.FacilityDocumentAdapter;
import app.model.facility.detail.FacilityDocument;

import java.util.ArrayList;

public class FacilityDocumentActivity extends AppCompatActivity {
public RecyclerView recyclerView;
public FacilityDocumentAdapter adapter;
public ArrayList<FacilityDocument> documents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_document);
        // Created before the adapter so the activity and adapter share one list; assigning a new
        // list later would leave the adapter showing the old one.
        documents=new ArrayList<>();
        recyclerView=findViewById(R.id.recyclerView);
        TextView mTxtError=findViewById(R.id.mTxtError);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new FacilityDocumentAdapter(this,documents);
        recyclerView.setAdapter(adapter);
        if (getIntent().getExtras() != null) {
        documents.addAll(getIntent().getExtras().getParcelableArrayList("data"));
            // The adapter already holds this list, so a change notification is enough to show the
            // appended items.
            adapter.notifyDataSetChanged();
        }
    }
}
