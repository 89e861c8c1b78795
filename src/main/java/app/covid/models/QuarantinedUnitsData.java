/*
 * Gson target for the quarantine summary: four counts that stay 0 when their keys are absent, and
 * the list of flats, which stays null when "quarantined_units" is missing.
 */
package app.covid.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The society's quarantine summary (quarantined_units.json): the counts and the flats. */
public class QuarantinedUnitsData {

    @SerializedName("total_quarantined")
    public int totalQuarantined;
    @SerializedName("quarantined_flats")
    public int quarantinedFlats;
    @SerializedName("released_units")
    public int releasedUnits;
    @SerializedName("total_positive_cases")
    public int totalPositiveCases;
    @SerializedName("quarantined_units")
    public List<QuarantinedFlat> units;
}
