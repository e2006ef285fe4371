// Stand-in for the TimePickerDialog library (com.jzxiang.pickerview): only the members this app calls.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/** A year picker (the only Type this app asks for): a year wheel with cancel and sure. */
public class TimePickerDialog extends DialogFragment {
    private Builder b;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker wheel = new NumberPicker(requireContext());
        wheel.setMinValue(year(b.minMillis));
        wheel.setMaxValue(year(b.maxMillis));
        wheel.setValue(year(b.currentMillis));
        wheel.setWrapSelectorWheel(b.cyclic);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + (b.yearText == null ? "" : b.yearText);
            }
        });
        // Below API 29 the colour and size stay at the NumberPicker defaults, since these setters
        // exist only from API 29, while the library's wheels apply them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(b.selectorColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                    getResources().getDisplayMetrics()));
        }
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(b.title)
                .setView(wheel)
                .setNegativeButton(b.cancel, null)
                .setPositiveButton(b.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(b.currentMillis);
                        c.set(Calendar.YEAR, wheel.getValue());
                        long millis = Math.max(b.minMillis, Math.min(b.maxMillis, c.getTimeInMillis()));
                        if (b.callBack != null) {
                            b.callBack.onDateSet(TimePickerDialog.this, millis);
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.themeColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.themeColor);
            }
        });
        return dialog;
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel;
        private String sure;
        private String title;
        private String yearText;
        private boolean cyclic;
        private long minMillis;
        private long maxMillis;
        private long currentMillis;
        private int themeColor;
        private int selectorColor;
        private int textSize = 13;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        /** Month and day wheels are not shown for Type.YEAR. */
        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /**
         * The type is ignored and a year wheel is always shown, whereas the library builds the
         * wheels that the Type names, such as year, month and day for Type.ALL.
         */
        public Builder setType(Type type) {
            return this;
        }

        /** NumberPicker draws every row in one colour: the selected-row colour. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.b = this;
            return dialog;
        }
    }
}
