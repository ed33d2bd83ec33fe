/*
 * Lets the user pick a rental package for a pickup point, then opens the second booking step with
 * that choice. onCreate binds the views and calls setViews, which reads the service and zone IDs
 * from the launching intent and fills the list from mHelper.GetRentalPriceList. setViews also
 * wires the back and continue buttons. A row's button callback copies that row's service, price,
 * amount and offer values into shared fields and moves the radio check, and continue forwards only
 * once stPriceID is non-empty. A result of 1994 carrying MESSAGE "finish" closes this screen and
 * hands the same result back.
 */
package com.cylero.user.ohi.Rental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Activity.BookingActivityStep2Activity;
import com.cylero.user.ohi.Adpater.RentalPriceAdapter;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.Utils.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RentCarActivity extends BaseActivity {
    /**
     * All start empty. stPriceID stays empty until a row is picked, which is what the continue
     * button checks. stServiceID comes first from the intent and is then overwritten by the chosen
     * row.
     */
    String stZoneID = "", stServiceID = "", stServiceName = "", stPriceID = "", st_TotalAmt = "";
    /**
     * Rows from the price lookup. Positions reported by the adapter index into this list, so it
     * must be the same list that was handed to the adapter.
     */
    private ArrayList<HashMap> _arr_hashMap_carList = new ArrayList<>();
    /**
     * Clicked view of the currently selected row, kept so its radio button can be unchecked when
     * another row is chosen; null before the first pick.
     */
    private View mLastView;

    /**
     * Offer values of the selected row, forwarded as max_offer_amount and paytm_offer.
     */
    String st_paytm_offer = "", st_max_offer_amount = "";

    @BindView(R.id.txt_pickup)
    TextView txt_pickup;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.list_rent)
    ExpandableHeightListView list_rent;
    @BindView(R.id.btncontinue)
    Button btncontinue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_car);
        // Must come after setContentView and before setViews, because the bound fields stay null
        // until the layout exists and is bound.
        ButterKnife.bind(this);

        setViews();
    }

    private void setViews() {
        // Without the stServiceID extra, both IDs stay empty strings, the pickup text keeps its
        // layout value, and the price lookup below runs with those empty IDs.
        if (getIntent().hasExtra("stServiceID")) {
            Intent intent = getIntent();
            stServiceID = intent.getStringExtra("stServiceID");
            stZoneID = intent.getStringExtra("stZoneID");
            txt_pickup.setText(intent.getStringExtra("pickup"));
        }
        list_rent.setExpanded(true);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stPriceID.equalsIgnoreCase("")) {
                    ShowToast("Please first select package!");
                } else {
                    // The launching intent supplies pickup coordinates, date, payment, card and
                    // ride-type values that pass through unchanged. Drop, time and estimate fields
                    // are sent as empty strings, and isRentalRide is sent as true.
                    Intent intent = getIntent();
                    Intent intn = new Intent(RentCarActivity.this, BookingActivityStep2Activity.class);
                    intn.putExtra("stServiceID", stServiceID);
                    intn.putExtra("stServiceName", stServiceName);
                    intn.putExtra("stPriceID", stPriceID);
                    intn.putExtra("mPickUpLat", intent.getStringExtra("mPickUpLat"));
                    intn.putExtra("mPickUpLng", intent.getStringExtra("mPickUpLng"));
                    intn.putExtra("pickup", txt_pickup.getText().toString());

                    intn.putExtra("mDropLat", "");
                    intn.putExtra("mDropLng", "");
                    intn.putExtra("dropto", "");

                    intn.putExtra("pick_date", intent.getStringExtra("pick_date"));
                    intn.putExtra("stPaymentStatus", intent.getStringExtra("stPaymentStatus"));
                    intn.putExtra("stRideType", intent.getStringExtra("stRideType"));
                    intn.putExtra("stCardID", intent.getStringExtra("stCardID"));
                    intn.putExtra("time", "");
                    intn.putExtra("isTexiService", intent.getStringExtra("isTexiService"));
                    intn.putExtra("2seatprice", "");
                    intn.putExtra("price", st_TotalAmt);
                    intn.putExtra("est_duration", "");
                    intn.putExtra("est_total_distance", "");
                    intn.putExtra("max_offer_amount", st_max_offer_amount);
                    intn.putExtra("paytm_offer", st_paytm_offer);
                    intn.putExtra("stZoneID", stZoneID);
                    intn.putExtra("isRentalRide", true);

                    // The next step reports back through onActivityResult below.
                    startActivityForResult(intn, 1994);
                }
            }
        });

        // Must follow the intent reads above, since the lookup uses the stServiceID and stZoneID
        // they set.
        _arr_hashMap_carList = mHelper.GetRentalPriceList(stServiceID, stZoneID);

        RentalPriceAdapter _adp_rental = new RentalPriceAdapter(getApplicationContext(), R.layout.layout_rental_row, _arr_hashMap_carList, new RentalPriceAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(int position, String string, String commaseparatedstring, View view) {
                // Unchecks the previous row before checking the new one, so only one radio shows
                // as selected; picking row 0 and then row 2 leaves only row 2 checked.
                if (mLastView != null) {
                    deselectListItem(mLastView);
                }
                selectedListItem(view);

                mLastView = view;
                // The chosen row's values replace what continue sends. For example, choosing
                // position 2 sends that row's price_id, and its minimum_fair goes out as price.
                stServiceName = _arr_hashMap_carList.get(position).get("service_name").toString();
                stServiceID = _arr_hashMap_carList.get(position).get("service_id").toString();
                stPriceID = _arr_hashMap_carList.get(position).get("price_id").toString();
                st_TotalAmt = _arr_hashMap_carList.get(position).get("minimum_fair").toString();
                st_max_offer_amount = _arr_hashMap_carList.get(position).get("max_offer_amount").toString();
                st_paytm_offer = _arr_hashMap_carList.get(position).get("paytm_offer").toString();
            }
        });

        list_rent.setAdapter(_adp_rental);
        list_rent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Expects the clicked view's direct parent to be a RelativeLayout that holds a view with id
     * radioButton.
     */
    private void selectedListItem(View view) {
        RelativeLayout root = (RelativeLayout) view.getParent();

        RadioButton radioButton = (RadioButton) root.findViewById(R.id.radioButton);
        radioButton.setChecked(true);

    }

    /**
     * Mirrors selectedListItem with the same layout expectation, but clears the check.
     */
    private void deselectListItem(View view) {
        RelativeLayout root = (RelativeLayout) view.getParent();
        RadioButton radioButton = (RadioButton) root.findViewById(R.id.radioButton);
        radioButton.setChecked(false);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1994 with MESSAGE "finish" closes this screen. It returns the same code
        // and message so the screen that opened this one gets them in turn.
        if (resultCode == 1994) {
            if (data.getStringExtra("MESSAGE").equals("finish")) {
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", "finish");
                setResult(1994, intent);
                finish();
            }
        }
    }
}
