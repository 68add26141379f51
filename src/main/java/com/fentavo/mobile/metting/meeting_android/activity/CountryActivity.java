/*
 * Lists countries from a bundled JSON resource under letter headings and returns the tapped one to
 * the caller as an activity result. initData parses the resource with Gson, builds one
 * CountrySortModel per entry with its display name picked by language, tags each with a heading
 * letter, sorts the list and only then attaches the adapter. The click listener and the adapter
 * both read the one countries list by position, so its sorted order is what the rows show and what
 * a tap returns.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.Tools.CountryCodeBean;
import com.fentavo.mobile.metting.meeting_android.Tools.CountryComparator;
import com.fentavo.mobile.metting.meeting_android.Tools.CountrySortModel;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区: the list ships as res/raw/countries.json ({cn, en, code}), grouped by the first
 * letter of the English name. The pick goes back as "countryName" and "countryNumber" (e.g. "+86").
 */
public class CountryActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.country_list)
    ListView countryList;

    /**
     * Filled once in initData and indexed by row position in both the adapter and the click
     * listener, so it must not be reordered after the adapter is set.
     */
    private final List<CountrySortModel> countries = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.choose_country_region));
    }

    @Override
    protected void initListener() {
        // The tapped position indexes countries directly, so the row a user sees and the entry
        // returned are the same element.
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            CountrySortModel country = countries.get(position);
            Intent intent = new Intent();
            intent.putExtra("countryName", country.countryName);
            intent.putExtra("countryNumber", country.countryNumber);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Names follow the stored language, else the device language, as the "me" screen does.
        String language = ValidateTextUtil.StringNotNull(SharePreferenceUtil.getlanguage())
                ? SharePreferenceUtil.getlanguage() : Locale.getDefault().getLanguage();
        // Assigned up front because the catch below can end the try block, and the loop needs
        // beans definitely assigned.
        CountryCodeBean[] beans = new CountryCodeBean[0];
        try (InputStreamReader reader = new InputStreamReader(
                getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8)) {
            beans = new Gson().fromJson(reader, CountryCodeBean[].class);
        } catch (IOException ignored) {
            // Only closing the reader throws this; the list is already read.
        }
        for (CountryCodeBean bean : beans) {
            // The Chinese name is shown only when language is exactly "zh"; any other code, such
            // as "en" or "fr", shows bean.en, which is also passed as the third argument whatever
            // the language.
            CountrySortModel country = new CountrySortModel("zh".equals(language) ? bean.cn : bean.en, bean.code, bean.en);
            // The heading is the upper-cased first letter of the English name, e.g. "china" gives
            // "C"; Locale.ROOT keeps this from changing with the device locale, as in Turkish
            // where "i" becomes a dotted capital. An empty English name would make substring
            // throw.
            country.sortLetters = bean.en.substring(0, 1).toUpperCase(Locale.ROOT);
            countries.add(country);
        }
        // The heading logic in getView assumes that rows with the same sortLetters sit next to
        // each other after this sort.
        Collections.sort(countries, new CountryComparator());
        countryList.setAdapter(new CountryAdapter());
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Adapter over the outer countries list; an item's id is simply its position.
     */
    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field, including the heading's visibility, is set again
            // on each call; skipping one would leave the value of the row that was reused.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_country, parent, false);
            CountrySortModel country = countries.get(position);
            TextView catalog = convertView.findViewById(R.id.catalog);
            // The letter heads the first row of each group.
            boolean first = position == 0 || !countries.get(position - 1).sortLetters.equals(country.sortLetters);
            // Example: for rows Albania (A), Algeria (A), Bahamas (B), positions 0 and 2 show
            // their letter, while position 1 hides it because the row before has the same letter.
            catalog.setVisibility(first ? View.VISIBLE : View.GONE);
            catalog.setText(country.sortLetters);
            ((TextView) convertView.findViewById(R.id.country_name)).setText(country.countryName);
            ((TextView) convertView.findViewById(R.id.country_number)).setText(country.countryNumber);
            return convertView;
        }
    }
}
