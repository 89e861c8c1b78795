package app.society.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Each society row has its own RadioGroup, so this class makes the checks act as one group across
 * rows.
 */
public class SocietyCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final SocietyAdapter adapter;
    public final SocietyAdapter.SocietyViewHolder holder;

    public SocietyCheckedListener(SocietyAdapter adapter, SocietyAdapter.SocietyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group also calls this when its radio is unchecked, which selects nothing.
        if (!holder.radioButton.isChecked()) {
            return;
        }
        // Unchecks the button remembered from the last change, then remembers this row's button.
        RadioButton selectedRadio = adapter.selectedRadio;
        if (selectedRadio != null && selectedRadio != holder.radioButton) {
            // through its group, which else keeps it as checked and unchecks it on its next check
            ((RadioGroup) selectedRadio.getParent()).clearCheck();
        }
        adapter.selectedRadio = holder.radioButton;
    }
}
