// Stand-in for the region picker: a dialog with province, city and district lists read from citypicker/cities.json.
package citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Only the alpha channel of backgroundColor is used, as the dim behind the dialog (0xA0000000
 * gives 160 / 255, about 0.63), whereas the library paints the colour itself behind its picker.
 */
public class CityPicker {

    public interface OnSelectListener {
        void onSelect(String... region);

        void onCancel();
    }

    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> district;
    }

    private final Builder options;
    private final Province[] provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private final AlertDialog dialog;
    private OnSelectListener listener;

    private CityPicker(Builder options) {
        this.options = options;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("cities.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, Province[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout lists = new LinearLayout(options.context);
        provincePicker = addPicker(lists);
        cityPicker = addPicker(lists);
        districtPicker = addPicker(lists);

        String[] provinceNames = new String[provinces.length];
        for (int i = 0; i < provinces.length; i++) {
            provinceNames[i] = provinces[i].name;
        }
        setValues(provincePicker, provinceNames, options.province, options.provinceCyclic);
        showCities(options.city, options.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(null);
            }
        });

        dialog = new AlertDialog.Builder(options.context)
                .setTitle(options.title)
                .setView(lists)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            City city = selectedCity();
                            listener.onSelect(provinces[provincePicker.getValue()].name, city.name,
                                    city.district.get(districtPicker.getValue()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setDimAmount(Color.alpha(options.backgroundColor) / 255f);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private NumberPicker addPicker(LinearLayout lists) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gained setTextSize and setTextColor only in Android 10, so below that the
        // textSize and textColor options have no effect, unlike the library, which applies them on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSize,
                    options.context.getResources().getDisplayMetrics()));
            picker.setTextColor(options.textColor);
        }
        lists.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void showCities(String selectedCity, String selectedDistrict) {
        List<City> cities = provinces[provincePicker.getValue()].city;
        String[] cityNames = new String[cities.size()];
        for (int i = 0; i < cityNames.length; i++) {
            cityNames[i] = cities.get(i).name;
        }
        setValues(cityPicker, cityNames, selectedCity, options.cityCyclic);
        showDistricts(selectedDistrict);
    }

    private void showDistricts(String selectedDistrict) {
        setValues(districtPicker, selectedCity().district.toArray(new String[0]), selectedDistrict,
                options.districtCyclic);
    }

    private City selectedCity() {
        return provinces[provincePicker.getValue()].city.get(cityPicker.getValue());
    }

    // the given name is preselected; an unknown or empty one selects the first entry
    private static void setValues(NumberPicker picker, String[] values, String selected, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Arrays.asList(values).indexOf(selected)));
        picker.setWrapSelectorWheel(cyclic);
    }

    public static class Builder {
        private final Context context;
        private int textSize;
        private String title;
        private int backgroundColor;
        private String province;
        private String city;
        private String district;
        private int textColor;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        // accepted; the number pickers size their own rows
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /**
         * Ignored: NumberPicker offers no row padding, whereas the library spaces its wheel rows
         * by this value.
         */
        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
