/*
 * Walks the portfolio screens under Robolectric. The first e-commerce card opens a company list, a
 * company opens its categories in the same activity class, and a category opens the product list.
 * Each screen is built from the intent the previous one started, after open checks that it names
 * the expected class. rows waits for a list to load and joins the texts of the rows on screen for
 * comparison. slowNetwork holds each AsyncTask back until a latch is released, so a screen can be
 * seen while it waits, and the last test reads the orders the portal kept with RestJsonClient.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Activity.CompanyListActivity;
import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.Activity.ProductModelDetailsActivity;
import com.gp.smartapp.Activity.ShowLocationActivity;
import com.gp.smartapp.Activity.SubCategoryListActivity;
import com.gp.smartapp.Util.RestJsonClient;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** J11: the retailer's portfolio, from the Portfolio card to a placed order. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once, with both class names, if a tap started some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to load and returns what its rows show. */
    private static String rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // The condition needs at least one item as well as a hidden progress bar, so an empty list
        // never satisfies it.
        Ui.waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE && rows.getAdapter().getItemCount() > 0);
        StringBuilder names = new StringBuilder();
        // Only child views that are laid out are read, so rows scrolled off screen are left out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(names.length() > 0 ? ", " : "").append(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText());
        }
        return names.toString();
    }

    private static Intent tap(Activity list, int position) {
        ((RecyclerView) list.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return Ui.nextStarted(list);
    }

    private static SubCategoryListActivity samsungMobiles() {
        DashboardActivity dashboard = Ui.dashboard();
        ((RecyclerView) dashboard.findViewById(R.id.Recycle_ECommerce_App)).findViewHolderForAdapterPosition(0).itemView.performClick();

        CompanyListActivity companies = open(CompanyListActivity.class, Ui.nextStarted(dashboard));
        assertEquals("Samsung, Xiaomi", rows(companies));
        // A company reopens CompanyListActivity, now listing its categories under the company's
        // name as the title.
        CompanyListActivity categories = open(CompanyListActivity.class, tap(companies, 0));
        assertEquals("Samsung", ((TextView) categories.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Mobiles, Tablets", rows(categories));
        // A category leads to SubCategoryListActivity, titled with the category's name.
        SubCategoryListActivity products = open(SubCategoryListActivity.class, tap(categories, 0));
        assertEquals("Mobiles", ((TextView) products.findViewById(R.id.toolbar_title)).getText().toString());
        return products;
    }

    @Test
    public void portfolioLeadsFromCompaniesToCategoriesToProducts() {
        assertEquals("Galaxy M31, Galaxy A51, Galaxy S21", rows(samsungMobiles()));
    }

    @Test
    public void searchKeepsTheProductsWhoseNameStartsWithIt() {
        SubCategoryListActivity products = samsungMobiles();
        rows(products);
        EditText search = products.findViewById(R.id.edt_search);
        // Matching ignores case and checks only the start of the name: a lowercase prefix finds
        // its product, while text found only later in a name matches nothing.
        search.setText("galaxy a");
        Ui.waitFor(() -> true);
        assertEquals("Galaxy A51", rows(products));
        search.setText("m31");
        Ui.waitFor(() -> true);
        // When nothing matches, the list is hidden and empty_view is shown in its place.
        assertEquals(View.GONE, products.findViewById(R.id.my_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, products.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aProductWithoutAPriceAsksToWait() {
        SubCategoryListActivity products = samsungMobiles();
        rows(products);
        ((RecyclerView) products.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is the product without a price; tapping it shows this dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("The details of this product are not available yet. Please look again later.",
                ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
    }

    /** From now on the portal's replies come only when released, as on a slow network. */
    private static CountDownLatch slowNetwork() {
        // One latch for each call; a single countDown releases every task held since the call.
        CountDownLatch reply = new CountDownLatch(1);
        // From here on each AsyncTask runs on a new thread that first waits for the latch for at
        // most 5 s, so a latch that is never released only delays the task.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                reply.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            task.run();
        }).start());
        return reply;
    }

    @Test
    public void productShowsTheRetailersDetailsAndPlacesTheOrder() throws Exception {
        SubCategoryListActivity products = samsungMobiles();
        rows(products);
        // Set up only after the product list has loaded, so the list's own request is not held.
        CountDownLatch details = slowNetwork();
        ProductModelDetailsActivity product = open(ProductModelDetailsActivity.class, tap(products, 0));
        // the screen is up and shows its progress while the details are on their way
        assertEquals(View.VISIBLE, product.findViewById(R.id.progressbar).getVisibility());
        details.countDown();
        // Waits until the reply has been shown before the fields are read.
        Ui.waitFor(() -> product.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("Rs 15999", ((TextView) product.findViewById(R.id.mobile_price)).getText().toString());
        // The address parts are joined with commas and no spaces.
        assertEquals("12 MG Road,Pune,Maharashtra", ((TextView) product.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("+91-9876543210", ((TextView) product.findViewById(R.id.mobile_Number)).getText().toString());
        assertEquals("shop@retailer-one.example", ((TextView) product.findViewById(R.id.email_Address)).getText().toString());

        ((LinearLayout) product.findViewById(R.id.linear)).getChildAt(1).performClick();
        // The second thumbnail becomes the main image, so the zoom screen opens at that image's
        // index in imageArray; the index arrives as a String extra.
        product.findViewById(R.id.mainImageview).performClick();
        Intent zoom = Ui.nextStarted(product);
        assertTrue(zoom.getStringArrayListExtra("imageArray").get(Integer.parseInt(zoom.getStringExtra("position"))).endsWith("m31_back.png"));

        product.findViewById(R.id.show_location).performClick();
        ShowLocationActivity map = open(ShowLocationActivity.class, Ui.nextStarted(product));
        assertEquals("12 MG Road,Pune,Maharashtra", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        // The map page gets the address URL-encoded as its query, with commas as %2C and spaces as
        // %20.
        assertTrue(shadowOf((WebView) map.findViewById(R.id.loadwebview)).getLastLoadedUrl().endsWith("query=12%20MG%20Road%2CPune%2CMaharashtra"));

        CountDownLatch order = slowNetwork();
        product.findViewById(R.id.orderproduct).performClick();
        // While the reply is held there is still no dialog, so the confirmation cannot come before
        // the portal answers.
        assertNull(ShadowDialog.getLatestDialog());
        order.countDown();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog placed = ShadowDialog.getLatestDialog();
        assertEquals("Your order has been sent to the retailer.", ((TextView) placed.findViewById(android.R.id.message)).getText().toString());
        // Portal.start only returns the base URL already set for the run, and the kept endpoint
        // lists the orders the portal received; the last entry is taken as this order.
        JSONArray orders = RestJsonClient.get(Portal.start() + "kept").getJSONArray("orders");
        // The order carries the category's subcat_id as a string.
        assertEquals("1", orders.getJSONObject(orders.length() - 1).getString("subcat_id"));
    }
}
