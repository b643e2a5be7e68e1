/*
 * Shows the institute's news in a searchable list. onCreate calls setList, which starts LoadNews
 * with the institute ID while a progress dialog shows. When the response's Result is 1, each entry
 * that has all the news keys becomes a NewsBAL, and the list is handed to NewsRecyclerAdapter.
 * Only after that is the SearchView wired to filter the adapter as the text changes.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.Adapter.NewsRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.NewsBAL;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    ImageView imgBack;
    ProgressDialog progressDialog;

    JsonParser jsonParser;
    JSONObject jsonObject;

    private ArrayList<NewsBAL> allList;
    private RecyclerView mRecyclerView;
    private NewsRecyclerAdapter adapter;
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Created once and reused by LoadNews. onDestroy dismisses it so it is not left attached
        // to a finished activity's window.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);

        setList();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList(){
        // jsonParser is set just after this line and before execute, because the background step
        // reads that field.
        String json = "{"+"\"SchoolID\":\"" + Utils.InstituteID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadNews loadNews = new LoadNews();
        Log.d("Param",json);
        loadNews.execute("http://api.schoolapp.example/V10/APIV10.asmx/NewsSelect", json);
    }

    private void setupSearchView() {
        // Called only after the adapter exists, so onQueryTextChange never runs against a null
        // adapter.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every text change, so submit has nothing more to do.
        adapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its own submit handling.
        return false;
    }

    class LoadNews extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                resultedData = jsonParser.getJSON(params[0], params[1]);
                Log.d("ismart", resultedData);
            } catch (Exception ex) {
                // Not a JSON array, so the parse in onPostExecute throws and shows the Error
                // toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            // A fresh list on each load, so results never mix with an earlier load.
            allList = new ArrayList<>();
            progressDialog.dismiss();
            try{
                JSONArray jSONArray=new JSONArray(result);

                if(jSONArray.length()>0) {
                    // The status sits in the last entry.
                    jsonObject=jSONArray.getJSONObject(jSONArray.length()-1);
                    String Result= jsonObject.getString("Result");
                    Log.d("ismart",resultedData);
                    if(Result.equals("1")) {

                        int json_Length = jSONArray.length();
                        // Loops over every entry, including the status entry. An entry missing any
                        // of the keys read below throws JSONException and is skipped on its own,
                        // while the rest are still added.
                        for (int i = 0; i < json_Length; i++) {
                            try {
                                JSONObject mJsonObject = jSONArray.getJSONObject(i);
                                NewsBAL mNewsBAL = new NewsBAL();
                                // Every item gets the same home icon resource.
                                mNewsBAL.setData(mJsonObject.getString("Id").toString(), mJsonObject.getString("SchoolID").toString(), mJsonObject.getString("Date").toString(),
                                        mJsonObject.getString("Tittle").toString(),mJsonObject.getString("Message").toString(),mJsonObject.getString("IsVisible").toString(),
                                        mJsonObject.getString("LastModifiedBy").toString(), mJsonObject.getString("LastModifiedOn").toString(), R.drawable.ic_home_black_24dp);
                                allList.add(mNewsBAL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
                        adapter = new NewsRecyclerAdapter(NewsActivity.this, allList);
                        mRecyclerView.setAdapter(adapter);
                        // ADD THE SETUP OF SEARCHVIEW
                        setupSearchView();

                    } else {
                        // A result other than 1 is only logged, which leaves the list unset and
                        // search not wired.
                        Log.d("Error", Result);
                    }
                }else {
                    Log.d("Error", "Error");
                }
            }catch (Exception ex){
                Log.d("error",ex.getMessage().toString());
                Toast.makeText(NewsActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
