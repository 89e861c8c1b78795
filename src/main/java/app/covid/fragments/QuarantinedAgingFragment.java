package app.covid.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.lorvarel.godrej_properties.R;

import d.g.a.a.d.h_2;
import d.g.a.a.e.e_2;
import d.g.a.a.l.i_2;

import app.covid.models.AgingChartEntry;
import app.covid.models.QuarantinedFlat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One bar per flat, labeled tower-flatNumber, showing the days since its start date, built from
 * the parcelable list stored under "list".
 */
public class QuarantinedAgingFragment extends Fragment{

    public BarChart barChart;
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<AgingChartEntry> chartEntries = new ArrayList<AgingChartEntry>();
    public List<QuarantinedFlat> flats = new ArrayList<>();

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);

        if (g != null) {

            g.getString("param1");
            g.getString("param2");

            // When no list is stored under "list", flats stays empty and the chart gets no bars.
            ArrayList<QuarantinedFlat> flats = g.getParcelableArrayList("list");

            if (flats != null){
                this.flats.addAll(flats);
            }
        }

    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quarantine_flats_aging, container, false);
    }

    @Override
    public void t0(View view, Bundle savedInstanceState) {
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
                // 86400000 ms is one day; the whole-day count is then taken modulo 365, e.g. 400
                // elapsed days gives 35.
                daysAgo = String.valueOf(((now.getTime() - date.getTime()) / (86400000) % 365));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            AgingChartEntry entry = new AgingChartEntry();
            entry.label = flat.tower+"-"+flat.flatNumber;
            entry.days = daysAgo;
            chartEntries.add(entry);
        }

        barChart.getDescription().a = false;
        barChart.setVisibleXRangeMaximum(5); // Maximum visible bar count is 5.
        barChart.setMaxVisibleValueCount(5);
        barChart.getXAxis().t = false;

        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(true);

        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        d.g.a.a.d.a_2 xAxis = barChart.getXAxis();
        xAxis.t = false;
        xAxis.w = false;

        barChart.getAxisLeft().t = false;
        barChart.getAxisRight().t = false;

        // Enable scaling
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(true);

        // minimum scale: 2 on X, 1 on Y
        i_2 viewPortHandler = ((d.g.a.a.c.b_2) barChart).u;
        viewPortHandler.g = 2.0F;
        viewPortHandler.j(viewPortHandler.a, viewPortHandler.b);
        viewPortHandler.e = 1.0F;
        viewPortHandler.j(viewPortHandler.a, viewPortHandler.b);

        // both Y axes start at 0
        d.g.a.a.d.a_2 leftAxis = barChart.getAxisLeft();
        leftAxis.E = true;
        leftAxis.H = 0.0F;
        leftAxis.I = Math.abs(leftAxis.G - 0.0F);
        d.g.a.a.d.a_2 rightAxis = barChart.getAxisRight();
        rightAxis.E = true;
        rightAxis.H = 0.0F;
        rightAxis.I = Math.abs(rightAxis.G - 0.0F);

        barChart.getAxisRight().a = true;
        barChart.getAxisLeft().a = true;
        barChart.getXAxis().t = false;

        // animate the Y values over 1500 ms
        d.g.a.a.a.a_2 chartAnimator = barChart.v;
        // ObjectAnimator looks the property up by name, so "phaseY" must match a setPhaseY(float)
        // setter; 0 to 1 grows bars from the baseline.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0.0F, 1.0F);
        animatorY.setInterpolator(d.g.a.a.a.b_2.a);
        animatorY.setDuration(1500);
        animatorY.addUpdateListener(chartAnimator.a);
        animatorY.start();

        barChart.getLegend().a = false;

        barChart.getAxisRight().v = false;
        barChart.getAxisLeft().v = true;

        barChart.setTouchEnabled(true);
        barChart.setDoubleTapToZoomEnabled(true);

        barChart.getXAxis().a = true;
        barChart.getXAxis().P = h_2.a_2.BOTTOM;

        //set data
        ArrayList<AgingChartEntry> entries = this.chartEntries;
        ArrayList<d.g.a.a.e.c_2> yVals = new ArrayList<d.g.a.a.e.c_2>();

        for (int i = 0; i < entries.size(); i++)
        {
            AgingChartEntry entry = entries.get(i);
            // Bar x positions are the list indices, so the label at the same index in labels names
            // each bar; entry.days must parse as a float.
            yVals.add(new d.g.a.a.e.c_2(i, Float.parseFloat(entry.days)));
            labels.add(entry.label);
        }

        // create bar data set

        if (barChart.getData() != null && ((d.g.a.a.e.a_2) barChart.getData()).c() > 0)
        {
            d.g.a.a.e.h_2 set1 = (d.g.a.a.e.b_2) ((d.g.a.a.e.a_2) barChart.getData()).b(0);
            set1.r = yVals;
            set1.R();
            ((d.g.a.a.e.a_2) barChart.getData()).a();
            barChart.k();
        }
        else
        {
            e_2 barDataSet = new d.g.a.a.e.b_2(yVals, "Data Set");
            int barColor = H().getColor(R.color.quarantine_flat_aging_bar_chart_bar_color);
            // single bar color
            if (barDataSet.a == null) {
                barDataSet.a = new ArrayList<>();
            }
            barDataSet.a.clear();
            barDataSet.a.add(Integer.valueOf(barColor));
            barDataSet.m = true;
            barDataSet.p = d.g.a.a.l.h_2.d(12f);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            d.g.a.a.e.a_2 barData = new d.g.a.a.e.a_2(dataSets);
            barChart.setData(barData);

            d.g.a.a.d.a_2 xAxisBar = barChart.getXAxis();
            // label count kept between 2 and 25
            int labelCount = Math.min(chartEntries.size(), 25);
            // e.g. 1 flat gives 2 labels, 10 flats give 10, 40 flats give 25.
            xAxisBar.p = labelCount >= 2 ? labelCount : 2;
            xAxisBar.s = false;
            d.g.a.a.d.a_2 xAxis1 = barChart.getXAxis();
            xAxis1.q = 1f;
            xAxis1.r = true;
            xAxis1.r = true;
            xAxis1.g = new d.g.a.a.f.c_2(labels);

        }
    }


}
