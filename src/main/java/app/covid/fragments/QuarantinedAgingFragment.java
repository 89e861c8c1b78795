/*
 * Draws a bar chart of how many days each quarantined flat has been in quarantine. onCreate copies
 * the flats passed under the "list" argument. onViewCreated turns each flat into an
 * AgingChartEntry with a "tower-flat" label and a day count worked out from its start date. It
 * then sets up the MPAndroidChart BarChart and loads one bar per entry. The labels and
 * chartEntries lists are filled in the same order, so index i in each matches bar i on the X axis.
 */
package app.covid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lorvarel.godrej_properties.R;

import app.covid.models.AgingChartEntry;
import app.covid.models.QuarantinedFlat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuarantinedAgingFragment extends Fragment{

    public BarChart barChart;
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<AgingChartEntry> chartEntries = new ArrayList<AgingChartEntry>();
    public List<QuarantinedFlat> flats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // Both values are read and then discarded.
            getArguments().getString("param1");
            getArguments().getString("param2");

            ArrayList<QuarantinedFlat> flats = getArguments().getParcelableArrayList("list");

            if (flats != null){
                // The flats are copied into this fragment's own list. If the argument is missing,
                // the list stays empty and the chart gets no bars.
                this.flats.addAll(flats);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quarantine_flats_aging, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        barChart = view.findViewById(R.id.quarantineFlatsAgingBarChart);

        for (QuarantinedFlat flat : this.flats){
            int daysLeft = flat.daysLeft != null ? flat.daysLeft : 0;

            //get difference b/w current date and start date in days
            String dateString = flat.startDate;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String daysAgo = "";
            try {
                Date date = format.parse(dateString);
                Date now = new Date();
                // Divides the millisecond gap by 86400000, the milliseconds in a day, which keeps
                // only whole days, so a 36-hour gap counts as 1. The % 365 then wraps counts of a
                // year or more, so 400 days shows as 35.
                daysAgo = String.valueOf(((now.getTime() - date.getTime()) / (86400000) % 365));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            AgingChartEntry entry = new AgingChartEntry();
            // String concatenation turns a null tower or flat number into the text "null" in the
            // label.
            entry.label = flat.tower+"-"+flat.flatNumber;
            entry.days = daysAgo;
            chartEntries.add(entry);
        }

        barChart.getDescription().setEnabled(false);
        barChart.setVisibleXRangeMaximum(5); // Maximum visible bar count is 5.
        barChart.setMaxVisibleValueCount(5);
        barChart.getXAxis().setDrawGridLines(false);

        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(true);

        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        AxisBase xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(false);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setDrawGridLines(false);

        // Enable scaling
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(true);

        // minimum scale: 2 on X, 1 on Y
        ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
        viewPortHandler.setMinimumScaleX(2.0F);
        viewPortHandler.setMinimumScaleY(1.0F);

        // both Y axes start at 0
        AxisBase leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0.0F);
        AxisBase rightAxis = barChart.getAxisRight();
        rightAxis.setAxisMinimum(0.0F);

        barChart.getAxisRight().setEnabled(true);
        barChart.getAxisLeft().setEnabled(true);
        barChart.getXAxis().setDrawGridLines(false);

        // animate the Y values over 1500 ms
        barChart.animateY(1500);

        barChart.getLegend().setEnabled(false);

        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisLeft().setDrawLabels(true);

        barChart.setTouchEnabled(true);
        barChart.setDoubleTapToZoomEnabled(true);

        barChart.getXAxis().setEnabled(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //set data
        ArrayList<AgingChartEntry> entries = this.chartEntries;
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        // Each bar's x value is its list index i, and IndexAxisValueFormatter later maps that
        // index back to labels.get(i).
        for (int i = 0; i < entries.size(); i++)
        {
            AgingChartEntry entry = entries.get(i);
            yVals.add(new BarEntry(i, Float.parseFloat(entry.days)));
            labels.add(entry.label);
        }

        // create bar data set

        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0)
        {
            // Used only when the chart already holds data. It swaps the new values into the first
            // data set, then notifies the set, the chart data and the chart in that order so
            // bounds and the drawing are recomputed.
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            set1.notifyDataSetChanged();
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        }
        else
        {
            // The "Data Set" label is never shown because the legend is disabled above.
            BarDataSet barDataSet = new BarDataSet(yVals, "Data Set");
            int barColor = getResources().getColor(R.color.quarantine_flat_aging_bar_chart_bar_color);
            // single bar color
            barDataSet.setColor(barColor);
            barDataSet.setDrawValues(true);
            barDataSet.setValueTextSize(12f);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData barData = new BarData(dataSets);
            barChart.setData(barData);

            AxisBase xAxisBar = barChart.getXAxis();
            // label count kept between 2 and 25
            int labelCount = Math.min(chartEntries.size(), 25);
            // The label count is the entry count, held between 2 and 25. For example, 1 entry
            // gives 2 labels, 7 entries give 7, and 40 entries give 25. Passing false lets the
            // chart adjust the count instead of forcing it.
            xAxisBar.setLabelCount(labelCount >= 2 ? labelCount : 2, false);
            AxisBase xAxis1 = barChart.getXAxis();
            // A granularity of 1 keeps axis steps at whole indexes, so each label lines up with
            // one bar and none appears at a fractional position.
            xAxis1.setGranularity(1f);
            xAxis1.setGranularityEnabled(true);
            xAxis1.setGranularityEnabled(true);
            xAxis1.setValueFormatter(new IndexAxisValueFormatter(labels));

        }
    }


}
