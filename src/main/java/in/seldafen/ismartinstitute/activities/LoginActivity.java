/*
 * Runs the login screen: if a user is already stored it sends them straight to the student or
 * parent home, otherwise it validates the typed mobile number and password and posts them as JSON.
 * LogInTask gets the server reply off the UI thread and reads a JSON array whose last element
 * carries a "Result" status. On success it stores the student, father and mother records in Utils
 * and PrefManager and picks a home screen. When a student ID is present it also starts
 * StudClassDetailsTask, which saves the academic year, board and standard IDs. Both tasks share
 * the jsonparser, jobj and progressDialog fields, so jsonparser must be assigned before either
 * task executes.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Compiled once in the constructor from EMAIL_PATTERN; validateEmail builds a new matcher from
     * it on every call and keeps the last one in matcher.
     */
    private Pattern pattern;
    private Matcher matcher;
    Button btn,btnNewuser;
    private PrefManager prefManager;
    /**
     * Scratch object: reset before each request, then overwritten with the status element taken
     * from the end of each response array.
     */
    JSONObject jobj;
    /**
     * Read by both tasks' doInBackground on the worker thread, so it has to be set before execute
     * is called.
     */
    JsonParser jsonparser;
    /**
     * A single dialog shared by both tasks; each onPreExecute shows it and each onPostExecute
     * dismisses it.
     */
    ProgressDialog progressDialog;
    TextView errorMsg;

    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";

    public LoginActivity() {
        pattern = Pattern.compile(EMAIL_PATTERN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The return value is not used; offline, this only shows a toast and the screen still
        // loads.
        isOnline();
        // Made before the early-exit branch below, because onDestroy dismisses it even when the
        // activity finishes at once.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        TextView lblForgetPassword = (TextView) findViewById(R.id.lblForgetPassword);
        btn = (Button)findViewById(R.id.btn);
        btnNewuser = (Button)findViewById(R.id.btnNewuser);
        prefManager = new PrefManager(LoginActivity.this);

        final TextInputLayout usernameWrapper = (TextInputLayout) findViewById(R.id.usernameWrapper);
        final TextInputLayout passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);

        usernameWrapper.setHint("Username");
        passwordWrapper.setHint("Password");

        // A stored user ID of "0" means nobody is logged in. Stored type "Student" opens the
        // student home, and any other type opens the parent home. finish() takes the login screen
        // off the back stack.
        if (!prefManager.getUserID().equals("0")) {
            if(prefManager.getUserType().equals("Student")){
                Intent intent = new Intent(LoginActivity.this, StudentHomeActivity.class);
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(LoginActivity.this, ParentsHomeNewActivity.class);
                startActivity(intent);
                finish();
            }
        }
        else {
            // Listeners are attached only in this branch, because in the other branch the activity
            // is already finishing.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    String username = usernameWrapper.getEditText().getText().toString();
                    String password = passwordWrapper.getEditText().getText().toString();

                    // Checks run in order, so a password error appears only once the username
                    // passes.
                    if (!validateUserName(username)) {
                        usernameWrapper.setError("Please enter 10 digit contact number.");
                    } else {
                        if (!validatePassword(password)) {
                            passwordWrapper.setError("Not a valid password!");
                        } else {
                            // Login
                            usernameWrapper.setErrorEnabled(false);
                            passwordWrapper.setErrorEnabled(false);

                            // A fresh parser and status object are made for every attempt.
                            jsonparser = new JsonParser();
                            jobj = new JSONObject();
                            // An AsyncTask instance can execute only once, so each click needs a
                            // new one.
                            LogInTask task = new LogInTask();
                            // User input is quoted and escaped so it cannot break the JSON request
                            String strParam = "{\"MobileNo\": " + JSONObject.quote(username) + ",\n" +
                                    "\"Password\": " + JSONObject.quote(password) + ",\n" +
                                    "\"DeviceID\": \"" + prefManager.getDeviceID() + "\"," +
                                    "\"InstituteID\": \"" + Utils.InstituteID + "\"}";
                            // params[0] is the endpoint and params[1] the JSON body;
                            // doInBackground passes both to getJSON.
                            task.execute("https://api.schoolapp.example/V10/APIV10.asmx/UserLogin", strParam);
                        }
                    }
                }
            });

            btnNewuser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    Intent newUserActivity=new Intent(getApplicationContext(), NewUserActivity.class);
                    // With CLEAR_TOP, if NewUserActivity is already in the task, the activities
                    // above it are closed and no second copy is stacked.
                    newUserActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(newUserActivity);
                }
            });

            // Opens the same NewUserActivity screen as the new-user button, but without hiding the
            // keyboard first.
            lblForgetPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent newUserActivity = new Intent(getApplicationContext(), NewUserActivity.class);
                    newUserActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(newUserActivity);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared dialog so it is not left attached to a window that is going away.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * getCurrentFocus is null when no view holds focus, and then there is no window token to hide
     * the keyboard with.
     */
    private void hideKeyboard() {
        // Hide the keyboard only if some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a substring.
     */
    public boolean validateEmail(final String email) {
        matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Only the length is checked: "9876543210" passes and "98765" fails, and any characters count,
     * not only digits.
     */
    public boolean validateUserName(String username) {
        if (username.length() == 10) {
            return true;
        }else{
            return false;
        }

    }

    /**
     * At least six characters are needed: "abcde" fails and "abcdef" passes.
     */
    public boolean validatePassword(String password) {
        if (password.length() > 5) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shows a toast and nothing else; no request is made.
     */
    public void doLogin(){
        Toast.makeText(getApplicationContext(), "OK! I'm performing login.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the student/parent selection screen, clearing any activities above it if it is already
     * in the task.
     */
    public void navigatetoHomeActivity(){
        Intent homeIntent = new Intent(getApplicationContext(),StudentParentSelectionActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    /**
     * True only when an active network exists and is both connected and available. A null
     * NetworkInfo, as with no network at all, takes the false branch and shows the toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        } else {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, where showing toasts and starting activities is allowed.
     */
    private class LogInTask extends AsyncTask<String, String, String> {

        String resultedData = null;

        // Used to perform background computation.
        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is replaced by a fixed message. That text is not a JSON array, so
                // the parse in onPostExecute throws and the generic "Error" toast is shown.
                resultedData = jsonparser.getJSON(params[0], params[1]);
                Log.d("data", resultedData);
            } catch (Exception e) {
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONArray arrayResult;
            try {
                // The reply is expected to be a JSON array whose last element is the status
                // object.
                arrayResult = new JSONArray(result);
                Log.d("ARRAYSTRING", arrayResult.toString());
                if (arrayResult.length() > 0){
                    jobj = arrayResult.getJSONObject(arrayResult.length() - 1);
                    String Resulted = jobj.getString("Result");
                    // "1" marks success; any other Result value is shown to the user in a toast.
                    if(Resulted.equals("1")) {
                        // Elements 0, 1 and 2 are read as the student, father and mother records.
                        // An ID equal to the string "null" marks a person as absent.
                        JSONObject jstudent = arrayResult.getJSONObject(0);
                        JSONObject jfather = arrayResult.getJSONObject(1);
                        JSONObject jmother = arrayResult.getJSONObject(2);
                        Utils.setJstuudent(jstudent);
                        Utils.setJfather(jfather);
                        Utils.setJmother(jmother);
                        // This is the student-only path: the student ID is present and both parent
                        // IDs are "null". The user ID, name, school details and type "Student" are
                        // saved before navigating.
                        if(!jstudent.getString("ID").equals("null")&&jfather.getString("ID").equals("null")&&jmother.getString("ID").equals("null")) {
                            prefManager.setUserID(jstudent.getString("ID"));
                            prefManager.setUserName(jstudent.getString("StudentName"));
                            prefManager.setUserMobile(jstudent.getString("MobileNum"));
                            prefManager.setSchoolName(jstudent.getString("SchoolName"));
                            prefManager.setSchoolMobile(jstudent.getString("Mobile1"));
                            prefManager.setSchoolID(jstudent.getString("SchoolID"));
                            prefManager.setUserType("Student");
                            jsonparser = new JsonParser();
                            jobj = new JSONObject();
                            // The class-details request is started and the activity finishes
                            // without waiting; the task's onPostExecute writes AYID, BoardID and
                            // StandardID to prefManager later.
                            StudClassDetailsTask studclastask = new StudClassDetailsTask();
                            String param = "{\"StudentID\": \"" + jstudent.getString("ID") + "\"}";
                            Log.d("StudClassDetailsParam", param);
                            studclastask.execute("https://api.schoolapp.example/V10/APIV10.asmx/StudClassDetails", param);
                            Intent intent = new Intent(LoginActivity.this, StudentHomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Parent path: the student ID is "null". The father's record is used
                            // whenever his ID is present, whether or not the mother's is;
                            // otherwise the mother's record is used.
                            if (jstudent.getString("ID").equals("null")) {
                                if (!jfather.getString("ID").equals("null")&&!jmother.getString("ID").equals("null")) {
                                    prefManager.setUserID(jfather.getString("ID"));
                                    prefManager.setUserName(jfather.getString("FatherName"));
                                    prefManager.setUserMobile(jfather.getString("FatherMobileNum"));
                                    prefManager.setSchoolName(jfather.getString("SchoolName"));
                                    prefManager.setSchoolMobile(jfather.getString("Mobile1"));
                                    prefManager.setSchoolID(jfather.getString("SchoolID"));
                                }
                                else {
                                    if(!jfather.getString("ID").equals("null")) {
                                        prefManager.setUserID(jfather.getString("ID"));
                                        prefManager.setUserName(jfather.getString("FatherName"));
                                        prefManager.setUserMobile(jfather.getString("FatherMobileNum"));
                                        prefManager.setSchoolName(jfather.getString("SchoolName"));
                                        prefManager.setSchoolMobile(jfather.getString("Mobile1"));
                                        prefManager.setSchoolID(jfather.getString("SchoolID"));
                                    }
                                    else {
                                        // Reached when the father's ID is "null", so the mother's
                                        // fields fill the profile.
                                        prefManager.setUserID(jmother.getString("ID"));
                                        prefManager.setUserName(jmother.getString("MotherName"));
                                        prefManager.setUserMobile(jmother.getString("MotherMobileNum"));
                                        prefManager.setSchoolName(jmother.getString("SchoolName"));
                                        prefManager.setSchoolMobile(jmother.getString("Mobile1"));
                                        prefManager.setSchoolID(jmother.getString("SchoolID"));
                                    }
                                }

                                // Set after any of the three parent branches, so the next launch
                                // routes this user to the parent home from onCreate.
                                prefManager.setUserType("Parent");
                                Intent intent = new Intent(LoginActivity.this, ParentsHomeNewActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Here the student ID is present along with at least one parent
                                // ID. This branch writes no PrefManager profile fields; it fetches
                                // class details and leaves the choice to
                                // StudentParentSelectionActivity.
                                jsonparser = new JsonParser();
                                jobj = new JSONObject();
                                StudClassDetailsTask studclastask = new StudClassDetailsTask();
                                String param = "{\"StudentID\": \"" + jstudent.getString("ID") + "\"}";
                                Log.d("StudClassDetailsParam", param);
                                studclastask.execute("https://api.schoolapp.example/V10/APIV10.asmx/StudClassDetails", param);

                                Intent intent = new Intent(LoginActivity.this, StudentParentSelectionActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    else{
                        Toast.makeText(LoginActivity.this, "Error:" + Resulted,Toast.LENGTH_LONG).show();
                    }

                }
                else{
                    Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
                }
            } catch(Exception e){
                // Covers a parse failure, a missing key, or fewer than three elements on the
                // success path; every case ends in the same "Error" toast.
                Log.d("error", e.getMessage().toString());
                Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches one student's class record and saves its academic year, board and standard IDs. It
     * runs after LogInTask has already started the next screen.
     */
    private class StudClassDetailsTask extends AsyncTask<String, String, String> {

        String resultedData = null;

        // Used to perform background computation.
        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the jsonparser field that LogInTask reassigns just before executing this
                // task.
                resultedData = jsonparser.getJSON(params[0], params[1]);
                Log.d("data", resultedData);
            } catch (Exception e) {
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Progressing...");
            progressDialog.show();
        }

        // Used to perform UI tasks in the main/UI thread.
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            JSONArray arrayResult;
            try {
                arrayResult = new JSONArray(result);
                Log.d("ARRAYSTRING", arrayResult.toString());
                if (arrayResult.length() > 0){
                    // Uses the same convention as the login reply, with the status object as the
                    // last array element.
                    jobj = arrayResult.getJSONObject(arrayResult.length() - 1);
                    String Resulted = jobj.getString("Result");
                    if(Resulted.equals("1")) {
                        // Element 0 is the class record; it is stored in Utils and its three IDs
                        // are saved in PrefManager.
                        JSONObject classdetail = arrayResult.getJSONObject(0);
                        Utils.setJstudeclassdetail(classdetail);
                        prefManager.setAyID(classdetail.getString("AYID"));
                        prefManager.setBoardID(classdetail.getString("BoardID"));
                        prefManager.setStandardID(classdetail.getString("StandardID"));
                    }
                    else{
                        Toast.makeText(LoginActivity.this, "Error:" + Resulted,Toast.LENGTH_LONG).show();
                    }

                }
                else{
                    Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
                }
            } catch(Exception e){
                // Any parse or key error ends here, and the toast uses the LoginActivity context
                // even if the activity has already been finished.
                Log.d("error", e.getMessage().toString());
                Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
