/*
 * Lets the user continue as a student or as a parent, using profile JSON already held by Utils.
 * Each button copies the relevant fields into PrefManager, then registers the device ID for that
 * user with the server through its own AsyncTask. The two tasks share the progress dialog and
 * parser and handle the reply the same way. A "Result" of "1" in the first array element opens
 * StudentHomeActivity for students or ParentsHomeNewActivity for parents. On Android 8.0 and later
 * the same notification channel as ParentsHomeNewActivity is also registered.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import in.seldafen.ismartinstitute.FCM.Constants;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.Utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentParentSelectionActivity extends AppCompatActivity {

    Button btnStudentLogin,btnParentLogin;
    PrefManager prefManager;
    JsonParser jsonParser;
    ProgressDialog progressDialog;
    /**
     * Working slots: jstu and jstudclassdetail are filled on the student click, jfather and
     * jmother on the parent click, and jsonObject while replies are parsed.
     */
    JSONObject jsonObject,
            jstu,
            jstudclassdetail,
            jfather,
            jmother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_parent_selection);

        btnStudentLogin=(Button)findViewById(R.id.btnStudentLogin);
        btnParentLogin=(Button)findViewById(R.id.btnParentLogin);
        prefManager=new PrefManager(this);
        progressDialog=new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);

        // The order matters. The profile is saved to PrefManager first, and the request body is
        // then built from those saved values.
        btnStudentLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The student's ID, name, mobile and school come from one object. The academic
                // year, board and standard come from the class-detail object.
                jstu = Utils.getJstuudent();
                jstudclassdetail = Utils.getJstudeclassdetail();
                try {
                    prefManager.setUserID(jstu.getString("ID"));
                    prefManager.setUserName(jstu.getString("StudentName"));
                    prefManager.setUserMobile(jstu.getString("MobileNum"));
                    prefManager.setSchoolName(jstu.getString("SchoolName"));
                    prefManager.setSchoolMobile(jstu.getString("Mobile1"));
                    prefManager.setSchoolID(jstu.getString("SchoolID"));
                    prefManager.setAyID(jstudclassdetail.getString("AYID"));
                    prefManager.setBoardID(jstudclassdetail.getString("BoardID"));
                    prefManager.setStandardID(jstudclassdetail.getString("StandardID"));
                    prefManager.setUserType("Student");
                }
                catch (Exception e)
                {
                    // Any failure while copying, such as a missing key, stops here before any
                    // network call. Preferences written before the failure stay as they are.
                    Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
                    return;
                }
                // The task reads jsonParser from its background thread, so the parser is assigned
                // before execute is called.
                jsonParser = new JsonParser();
                jsonObject = new JSONObject();
                SelectStudentDeviceID selectStudentDeviceID = new SelectStudentDeviceID();
                // The body carries the user ID, the stored device ID and the user type just saved.
                String params = "{\"UserID\": \""
                        + prefManager.getUserID()
                        + "\",\"DeviceID\": \""
                        + prefManager.getDeviceID()
                        + "\",\"UserType\": \""
                        + prefManager.getUserType()
                        + "\"}";
                Log.d("Param",params);
                selectStudentDeviceID.execute("https://api.school-portal.example/V10/APIV10.asmx/DeviceIDSave", params);

            }
        });
        // Picks one parent profile and stores it, marks the user type as "Parent", then sends the
        // same device-ID registration as the student path, using the parent task.
        btnParentLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jfather = Utils.getJfather();
                jmother = Utils.getJmother();
                try {
                    // Android's org.json returns JSON null as the string "null" from getString.
                    // That string is what marks a missing parent. The first two branches store the
                    // same father fields, so the father is used whenever his ID is not "null".
                    if (!jfather.getString("ID").equals("null") && !jmother.getString("ID").equals("null")) {
                        prefManager.setUserID(jfather.getString("ID"));
                        prefManager.setUserName(jfather.getString("FatherName"));
                        prefManager.setUserMobile(jfather.getString("FatherMobileNum"));
                        prefManager.setSchoolName(jfather.getString("SchoolName"));
                        prefManager.setSchoolMobile(jfather.getString("Mobile1"));
                        prefManager.setSchoolID(jfather.getString("SchoolID"));
                     } else if (!jfather.getString("ID").equals("null")) {
                        prefManager.setUserID(jfather.getString("ID"));
                        prefManager.setUserName(jfather.getString("FatherName"));
                        prefManager.setUserMobile(jfather.getString("FatherMobileNum"));
                        prefManager.setSchoolName(jfather.getString("SchoolName"));
                        prefManager.setSchoolMobile(jfather.getString("Mobile1"));
                        prefManager.setSchoolID(jfather.getString("SchoolID"));
                    } else {
                        // Reached only when the father's ID is "null". The mother's values are
                        // stored without checking her own ID.
                        prefManager.setUserID(jmother.getString("ID"));
                        prefManager.setUserName(jmother.getString("MotherName"));
                        prefManager.setUserMobile(jmother.getString("MotherMobileNum"));
                        prefManager.setSchoolName(jmother.getString("SchoolName"));
                        prefManager.setSchoolMobile(jmother.getString("Mobile1"));
                        prefManager.setSchoolID(jmother.getString("SchoolID"));
                    }
                }
                catch (JSONException e)
                {
                    Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
                    return;
                }
                // Set after the try block, so it is written only when one parent's fields were
                // copied without a JSONException.
                prefManager.setUserType("Parent");
                jsonParser = new JsonParser();
                jsonObject = new JSONObject();
                SelectParentsDeviceID selectParentsDeviceID = new SelectParentsDeviceID();
                String params = "{\"UserID\": \""
                        + prefManager.getUserID()
                        + "\",\"DeviceID\": \""
                        + prefManager.getDeviceID()
                        + "\",\"UserType\": \""
                        + prefManager.getUserType()
                        + "\"}";
                Log.d("Param",params);
                // Same endpoint as the student path. Only the saved user values and the task that
                // handles the reply differ.
                selectParentsDeviceID.execute("https://api.school-portal.example/V10/APIV10.asmx/DeviceIDSave", params);

            }
        });

        // FOR NOTIFICATION IN API 26++
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = Constants.CHANNEL_NAME;// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(Constants.CHANNEL_ID, name, importance);// Create a channel and set the importance of the notification.
            notificationChannel.setDescription("www.school-portal.example");// Configure the notification channel.
            // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void onDestroy() {
        // Keeps the shared dialog from outliving the activity if a request is still running at
        // destroy time.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Registers a student's device. Only the first element's "Result" of the reply array is read,
     * and "1" means success.
     */
    private class SelectStudentDeviceID extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected String doInBackground(String... params) {
            // Starts the query
            try {
                // params[0] is the endpoint and params[1] is the JSON body passed to execute.
                resultedData = jsonParser.getJSON(params[0], params[1]);
                Log.d("data",resultedData);
            } catch (Exception e) {
                // This placeholder is not JSON, so onPostExecute's parse throws and the generic
                // "Error" toast is shown.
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
            // Dismissed before parsing, so every outcome below leaves the spinner closed.
            progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    Log.d("test",String.valueOf(jsonArray.length()));
                    if(jsonArray.length()>0) {
                        // Only index 0 is examined. Any further elements in the reply are ignored.
                        jsonObject = jsonArray.getJSONObject(0);
                        String resultCode=jsonObject.getString("Result");
                        if (resultCode.equals("1")) {
                            // Finishing removes the selection screen, so pressing back from the
                            // student home does not return to it.
                            Intent mainIntent=new Intent(StudentParentSelectionActivity.this,StudentHomeActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                        else
                        {
                            // Shows the server's non-success code after "Error:" so the failing
                            // case can be told apart.
                            Toast.makeText(StudentParentSelectionActivity.this, "Error:" + resultCode, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // Reached for an empty reply array.
                        Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Covers replies that are not a JSON array and a first element without a
                    // "Result" key.
                    Log.d("error", e.getMessage().toString());
                    Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
                }

        }
    }

    /**
     * Same request and reply handling as SelectStudentDeviceID. Only the destination after success
     * differs.
     */
    private class SelectParentsDeviceID extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected String doInBackground(String... params) {
            // Starts the query
            try {
                resultedData = jsonParser.getJSON(params[0], params[1]);
                Log.d("data",resultedData);
            } catch (Exception e) {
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
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(result);
                Log.d("test",String.valueOf(jsonArray.length()));
                if(jsonArray.length()>0) {
                    jsonObject = jsonArray.getJSONObject(0);
                    String resultCode=jsonObject.getString("Result");
                    if (resultCode.equals("1")) {
                        // Parents go to the child picker, which loads children by the mobile
                        // number saved above.
                        Intent mainIntent=new Intent(StudentParentSelectionActivity.this,ParentsHomeNewActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(StudentParentSelectionActivity.this, "Error:" + resultCode, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Log.d("error", e.getMessage().toString());
                Toast.makeText(StudentParentSelectionActivity.this, "Error", Toast.LENGTH_LONG).show();
            }

        }
    }
}
