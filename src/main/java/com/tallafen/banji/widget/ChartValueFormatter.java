/*
 * Subclasses the chart library's ValueFormatter without overriding anything, so it formats values
 * exactly as the base does.
 */
package com.tallafen.banji.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartValueFormatter extends ValueFormatter {

}
