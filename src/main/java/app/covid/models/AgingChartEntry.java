/*
 * Holds one chart bar as a label and a day count, both kept as text.
 */
package app.covid.models;

/** One bar of the aging chart: the flat's label (tower-flat) and its days in quarantine. */
public class AgingChartEntry {

    public String label;
    public String days;
}
