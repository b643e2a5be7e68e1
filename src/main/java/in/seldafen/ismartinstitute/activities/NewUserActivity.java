/*
 * Registers a new user across three screens in one activity: a contact number lookup, an OTP check
 * and a password form, each shown by toggling view visibility. The send-OTP button starts
 * SelectStudentParentTask, whose result fills the ID, Student, Father, Mother and OTP fields. The
 * OTP button compares the typed text with that stored OTP. The register button then starts
 * SetPasswordTask with the stored IDs. Both AsyncTasks read the jsonparser field set just before
 * each execute, and when the second succeeds the user is sent to LoginActivity.
 */
package in.seldafen.ismartinstitute.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUserActivity extends AppCompatActivity {
    ProgressBar pbLoad;
    JsonParser jsonparser;
    JSONObject jobj;
    TextInputLayout ContactNoWrapper,OTPWrapper;
    Button btnSendOTP,btnSetPassword,btnRegister;
    TextView UserDetail;
    EditText txtOTP;

    /**
     * Filled by the lookup response and read by the later steps. Student, Father and Mother start
     * empty, so the set-password body sends an empty string for each role the lookup did not find.
     */
    String ID,SchoolID,SchoolName,OTP,Student="",Father="",Mother="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);

        ContactNoWrapper = (TextInputLayout) findViewById(R.id.ContactNoWrapper);
        btnSendOTP = (Button) findViewById(R.id.btnSendOTP);
        UserDetail = (TextView) findViewById(R.id.lblUserDetail);
        OTPWrapper = (TextInputLayout) findViewById(R.id.OTPWrapper);
        txtOTP = (EditText) findViewById(R.id.txtOTP);
        btnSetPassword = (Button) findViewById(R.id.btnSetPassword);
        // Declared final so the click listeners below can use them; the password views stay hidden
        // until the OTP matches.
        final TextInputLayout PasswordWrapper = (TextInputLayout) findViewById(R.id.PasswordWrapper);
        final EditText txtPass = (EditText) findViewById(R.id.txtPassword);
        final TextInputLayout ConfirmedPasswordWrapper = (TextInputLayout) findViewById(R.id.ConfirmedPasswordWrapper);
        final EditText txtConfirmedPass = (EditText) findViewById(R.id.txtConfirmedPassword);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        ContactNoWrapper.setHint("Contact Number");

        pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String MobileNo = ContactNoWrapper.getEditText().getText().toString();
                // Only the length is checked, so 9876543210 passes while 98765 sets the error.
                if (!validateContactNo(MobileNo)) {
                    ContactNoWrapper.setError("Please enter 10 digit contact number.");
                } else {
                    hideKeyboard();
                    // jsonparser must be assigned before execute, because doInBackground reads
                    // this outer field on the worker thread.
                    jsonparser = new JsonParser();
                    jobj = new JSONObject();
                    SelectStudentParentTask task = new SelectStudentParentTask();
                    // JSONObject.quote adds the surrounding quotes and escapes the typed number;
                    // the institute ID comes from Utils.
                    String json = "{\"MobileNo\": "+JSONObject.quote(MobileNo)+",\"InstituteID\": \""+ Utils.InstituteID+"\"}";
                    Log.d("Param", json);
                    task.execute("https://api.schoolapp.example/V10/APIV10.asmx/SelectStudentParent", json);
                }
            }
        });

        btnSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String OtpText = txtOTP.getText().toString();
                // OTP stays null until a lookup succeeds, and equals(null) returns false, so this
                // check fails until then.
                if (!validateOTP(OtpText,OTP)) {
                    OTPWrapper.setError("Please enter correct OTP.");
                } else {
                    hideKeyboard();
                    // Hides the number and OTP views and shows the password form in their place;
                    // this step makes no request.
                    ContactNoWrapper.setVisibility(View.GONE);
                    btnSendOTP.setVisibility(View.GONE);
                    UserDetail.setVisibility(View.GONE);
                    OTPWrapper.setVisibility(View.GONE);
                    txtOTP.setVisibility(View.GONE);
                    btnSetPassword.setVisibility(View.GONE);
                    PasswordWrapper.setVisibility(View.VISIBLE);
                    txtPass.setVisibility(View.VISIBLE);
                    ConfirmedPasswordWrapper.setVisibility(View.VISIBLE);
                    txtConfirmedPass.setVisibility(View.VISIBLE);
                    btnRegister.setVisibility(View.VISIBLE);
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String Password = txtPass.getText().toString();
                String ConfirmedPassword = txtConfirmedPass.getText().toString();
                // Checked in order: a short password stops before the match check, so only one
                // error shows at a time.
                if(!validatePassword(Password)){
                    PasswordWrapper.setError("Please enter strong password");
                }else if(!validateConfirmedPassword(Password,ConfirmedPassword)){
                    ConfirmedPasswordWrapper.setError("password not matched!");
                }else{
                    // Clears errors left from earlier failed attempts.
                    PasswordWrapper.setErrorEnabled(false);
                    ConfirmedPasswordWrapper.setErrorEnabled(false);
                    jsonparser = new JsonParser();
                    jobj = new JSONObject();
                    SetPasswordTask task = new SetPasswordTask();
                    // Only the password goes through JSONObject.quote. The stored IDs sit between
                    // literal quotes, and a role the lookup did not fill is sent as an empty
                    // string.
                    String json = "{\"ID\": \""+ID+"\",\n" +
                            "\"Password\": "+JSONObject.quote(Password)+",\n" +
                            "\"Student\": \""+Student+"\",\n" +
                            "\"Father\": \""+Father+"\",\n" +
                            "\"Mother\": \""+Mother+"\"}";
                    task.execute("https://api.schoolapp.example/V10/APIV10.asmx/SetPassword", json);
                }
            }
        });
    }

    public  boolean validateContactNo(String s) {
        // True only for exactly 10 characters; the characters themselves are not checked.
        return s.length() == 10;
    }

    public boolean validateOTP(String s1,String s2) {
        return s1.equals(s2);
    }

    public boolean validatePassword(String s) {
        // Needs 6 or more characters: "abc12" fails, "abc123" passes.
        return s.length() > 5;
    }

    public boolean validateConfirmedPassword(String s1, String s2) {
        // Exact, case-sensitive match.
        return s1.equals(s2);
    }

    private void hideKeyboard() {
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Looks up the student and parents registered for the number; execute takes the URL first,
     * then the JSON body.
     */
    private class SelectStudentParentTask extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                resultedData = jsonparser.getJSON(params[0], params[1]);

            } catch (Exception ex) {
                // This fallback text is not a JSON array, so onPostExecute fails to parse it and
                // shows the generic Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            pbLoad.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            pbLoad.setVisibility(View.GONE);
            try{
                JSONArray jSONArray=new JSONArray(result);
                if(jSONArray.length()>0) {
                    // The status object is read from the last entry of the array.
                    jobj=jSONArray.getJSONObject(jSONArray.length()-1);
                    String Result=jobj.getString("Result");
                    if(Result.equals("1")){
                        // With Result 1 the code expects entries 0 to 3 to be the student, father,
                        // mother and OTP. A shorter array makes getJSONObject throw and lands in
                        // the catch below.
                        JSONObject StudentJsonObject=jSONArray.getJSONObject(0);
                        JSONObject FatherJsonObject=jSONArray.getJSONObject(1);
                        JSONObject MotherJsonObject=jSONArray.getJSONObject(2);
                        JSONObject OTPJsonObject=jSONArray.getJSONObject(3);

                        // Each role whose ID does not read as null overwrites ID, SchoolID and
                        // SchoolName, so later roles win. If the student and father both have IDs,
                        // ID ends as the father's, while Student and Father each keep their own.
                        if(!StudentJsonObject.getString("ID").equals("null")){
                            ID = StudentJsonObject.getString("ID");
                            SchoolID = StudentJsonObject.getString("SchoolID");
                            SchoolName = StudentJsonObject.getString("SchoolName");
                            Student = StudentJsonObject.getString("ID");
                        }
                        if(!FatherJsonObject.getString("ID").equals("null")){
                            ID = FatherJsonObject.getString("ID");
                            SchoolID = FatherJsonObject.getString("SchoolID");
                            SchoolName = FatherJsonObject.getString("SchoolName");
                            Father = FatherJsonObject.getString("ID");
                        }
                        if(!MotherJsonObject.getString("ID").equals("null")){
                            ID = MotherJsonObject.getString("ID");
                            SchoolID = MotherJsonObject.getString("SchoolID");
                            SchoolName = MotherJsonObject.getString("SchoolName");
                            Mother = MotherJsonObject.getString("ID");
                        }

                        OTP = OTPJsonObject.getString("OTP");

                        // append adds to whatever text the label already holds.
                        UserDetail.append("Name of institute  :  " + SchoolName);
                        ContactNoWrapper.setVisibility(View.GONE);
                        btnSendOTP.setVisibility(View.GONE);
                        UserDetail.setVisibility(View.VISIBLE);
                        OTPWrapper.setVisibility(View.VISIBLE);
                        OTPWrapper.setHint("OTP");
                        txtOTP.setVisibility(View.VISIBLE);
                        btnSetPassword.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(NewUserActivity.this,"Error:"+Result, Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(NewUserActivity.this,"Error", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
                // Any parse failure or missing key ends here with the same generic toast.
                Log.d("error",ex.getMessage().toString());
                Toast.makeText(NewUserActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the chosen password together with the stored role IDs.
     */
    private class SetPasswordTask extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                resultedData = jsonparser.getJSON(params[0], params[1]);
                Log.d("data", resultedData);

            } catch (Exception ex) {
                resultedData = "There's an error, that's all I know right now.. :(";
            }

            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            pbLoad.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            pbLoad.setVisibility(View.GONE);
            try{
                JSONArray jSONArray=new JSONArray(result);
                Log.d("ARRAYSTRING",jSONArray.toString());
                if(jSONArray.length()>0) {
                    // Unlike the lookup, this response carries its status in the first entry.
                    jobj=jSONArray.getJSONObject(0);
                    String Result=jobj.getString("Result");
                    if(Result.equals("1")){

                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                        // LoginActivity in this task instead of stacking another on top.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);           // Now Go to LoginActivity

                    } else {
                        Toast.makeText(NewUserActivity.this,"Error:"+Result, Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(NewUserActivity.this,"Error", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
                Log.d("error",ex.getMessage().toString());
                Toast.makeText(NewUserActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
