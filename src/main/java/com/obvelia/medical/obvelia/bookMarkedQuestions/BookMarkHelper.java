/*
 * Fetches a user's bookmarked questions from a remote endpoint, saves them through
 * DataHandlerBookMarked and then refreshes the fragment that asked for them. Each volleyInitial*
 * method first stores the context, handler and apiKey in fields. It then posts a parameter map
 * (course, email, app, platform, tabID, id, push token) through HelperVolley with an IResult
 * callback. On success the callback passes the JSON to the matching insertResponse* method, which
 * parses the "bookmarkedQuestions" array with VolleyOperations, writes it to the handler and then
 * calls the fragment's firstFunction. The insert methods read the context field rather than a
 * parameter, so they use whatever context the latest volleyInitial* call stored.
 */
package com.obvelia.medical.obvelia.bookMarkedQuestions;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerBookMarked;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookMarkSecondFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.BookMarkTestSecondFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.LearningFragment;
import com.obvelia.medical.obvelia.bookMarkedQuestions.Fragments.TestFragment;
import com.obvelia.medical.obvelia.model.BookMarkQuestions;
import com.obvelia.medical.obvelia.model.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BookMarkHelper {

    /**
     * Shared by every insert method as the database context. It stays null until a volleyInitial*
     * call sets it, and while it is null the insert methods skip the database write.
     */
    Context context;
    DataHandlerBookMarked dataHandlerBookMarked;
    String apiKey;


    /**
     * Loads a top-level list with id "0". A tabID of 1 sends the result to the Learning list; any
     * other value, for example 3, sends it to the BookFragment list.
     */
    public void volleyInitialLearning1(LearningFragment learningFragment, Context context, String apiKey,
                                       DataHandlerBookMarked dataHandlerBookMarked, User user, int tabID, BookFragment bookFragment) {
        this.context=context;
        this.dataHandlerBookMarked=dataHandlerBookMarked;
        this.apiKey=apiKey;
        // The callback captures the method parameters, so the handler and fragments it uses are
        // those of this call, not the fields.
        IResult iResult=new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                // Only 1 selects the Learning path; 2 also falls to the else branch, since tests
                // use their own request method.
                if(tabID==1){
                    insertResponseLT(response,dataHandlerBookMarked,learningFragment);
                }
                else {
                    insertResponseLTab3(response,dataHandlerBookMarked,bookFragment);
                }
            }

            // With an empty error handler, a failed request writes nothing and does not call
            // firstFunction, so the fragment keeps its current state.
            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley helperVolley=new HelperVolley(iResult,context);
        // Any exception while building the map, such as a null user, is swallowed, and no request
        // is sent.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("courseID",""+user.getCourseId());
            params.put("email",user.getEmail());
            params.put("appName",Constant.appName);
            params.put("platform","android");
            params.put("version","24");
            params.put("apiKey",apiKey);
            params.put("tabID",tabID+"");
            params.put("id","0");
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            // "POSTCALL" comes back as requestType in the callback, which ignores it.
            helperVolley.postDataVolleyJsonParams("POSTCALL","https://api.example/getBookmarksList",null,params);
        }
        catch (Exception e){

        }
    }

    /**
     * Stores the BookFragment list and refreshes that fragment. A response without a
     * "bookmarkedQuestions" array throws, the exception is logged, and neither step runs.
     */
    public void insertResponseLTab3(JSONObject response, DataHandlerBookMarked dataHandlerBookMarked, BookFragment bookFragment) {
        try {
            VolleyOperations volleyOperations=new VolleyOperations();
            ArrayList<BookMarkQuestions> bookMarkQuestions=volleyOperations.getBookMarkedQuestions(response.
                    getJSONArray("bookmarkedQuestions"));
            if(dataHandlerBookMarked!=null&&context!=null)
                dataHandlerBookMarked.insertBookMarkedQuestionsTab3(bookMarkQuestions,context);
            if(bookFragment!=null){
                bookFragment.isBackground=false;
                bookFragment.firstFunction();
            }
        }
        catch(Exception e){
            Log.e("BookMarkHelper",e.toString());
        }
    }

    /**
     * Same flow as insertResponseLTab3 for the Learning list.
     */
    public void insertResponseLT(JSONObject response, DataHandlerBookMarked dataHandlerBookMarked, LearningFragment learningFragment) {
        try {
            VolleyOperations volleyOperations=new VolleyOperations();
            ArrayList<BookMarkQuestions> bookMarkQuestions=volleyOperations.getBookMarkedQuestions(response.
                    getJSONArray("bookmarkedQuestions"));
            if(dataHandlerBookMarked!=null&&context!=null)
                dataHandlerBookMarked.insertBookMarkedQuestionsL(bookMarkQuestions,context);

            if(learningFragment!=null){
                learningFragment.isBackground=false;
                learningFragment.firstFunction();
            }
        }
        catch(Exception e){
            Log.e("BookMarkHelper",e.toString());
        }

    }

    /**
     * Loads the Learning bookmarks for one section. tabID is fixed at "1" and id carries
     * sectionID; the same sectionID is then passed on to the handler so the stored rows match the
     * request.
     */
    public void volleyInitialLearning2(BookMarkSecondFragment bookMarkSecondFragment, Context context, String apiKey, DataHandlerBookMarked dataHandlerBookMarked, User user, int sectionID) {
        this.context=context;
        this.dataHandlerBookMarked=dataHandlerBookMarked;
        this.apiKey=apiKey;
        // The callback captures sectionID, so a later call with another section cannot change
        // which section this response is stored under.
        IResult iResult=new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                insertResponseLT2(response,dataHandlerBookMarked,bookMarkSecondFragment,sectionID);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley helperVolley=new HelperVolley(iResult,context);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("courseID",""+user.getCourseId());
            params.put("email",user.getEmail());
            params.put("appName",Constant.appName);
            params.put("platform","android");
            params.put("version","24");
            params.put("apiKey",apiKey);
            params.put("tabID","1");
            params.put("id",""+sectionID);
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            helperVolley.postDataVolleyJsonParams("POSTCALL","https://api.example/getBookmarksList",null,params);
        }
        catch (Exception e){

        }
    }

    /**
     * Parses and stores one section's list. If insertBookMarkedQuestionsL2 throws, the fragment is
     * not refreshed, because the catch skips the rest of the block.
     */
    public void insertResponseLT2(JSONObject response, DataHandlerBookMarked dataHandlerBookMarked, BookMarkSecondFragment bookMarkSecondFragment, int sectionID) {
        try {
            VolleyOperations volleyOperations=new VolleyOperations();
            ArrayList<BookMarkQuestions> bookMarkQuestions=volleyOperations.getBookMarkedQuestions(response.
                    getJSONArray("bookmarkedQuestions"));
            if(dataHandlerBookMarked!=null&&context!=null)
                dataHandlerBookMarked.insertBookMarkedQuestionsL2(bookMarkQuestions,context,sectionID);

            // This checks the parsed list, not the fragment. A null bookMarkSecondFragment throws
            // here, the catch logs it, and this happens after the database write.
            if(bookMarkQuestions!=null){
                bookMarkSecondFragment.isBackground=false;
                bookMarkSecondFragment.firstFunction();
            }
        }
        catch(Exception e){
            Log.e("BookMarkHelper",e.toString());
        }

    }

    /**
     * Loads the top-level Tests list: tabID "2", id "0".
     */
    public void volleyInitialLearningTest(TestFragment testFragment, Context context, String apiKey, DataHandlerBookMarked dataHandlerBookMarked, User user) {
        this.context=context;
        this.dataHandlerBookMarked=dataHandlerBookMarked;
        this.apiKey=apiKey;
        IResult iResult=new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                // The result goes to insertResponseLTTest whatever the tabID, because this request
                // always sends "2".
                insertResponseLTTest(response,dataHandlerBookMarked,testFragment);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley helperVolley=new HelperVolley(iResult,context);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("courseID",""+user.getCourseId());
            params.put("email",user.getEmail());
            params.put("appName",Constant.appName);
            params.put("platform","android");
            params.put("version","24");
            params.put("apiKey",apiKey);
            params.put("tabID","2");
            params.put("id","0");
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            helperVolley.postDataVolleyJsonParams("POSTCALL","https://api.example/getBookmarksList",null,params);
        }
        catch (Exception e){

        }
    }

    /**
     * Same parse, store and refresh sequence as insertResponseLT, but written through
     * insertBookMarkedQuestionsTest; a null fragment only skips the refresh.
     */
    public void insertResponseLTTest(JSONObject response, DataHandlerBookMarked dataHandlerBookMarked, TestFragment testFragment) {
        try {
            VolleyOperations volleyOperations=new VolleyOperations();
            ArrayList<BookMarkQuestions> bookMarkQuestions=volleyOperations.getBookMarkedQuestions(response.
                    getJSONArray("bookmarkedQuestions"));
            if(dataHandlerBookMarked!=null&&context!=null)
                dataHandlerBookMarked.insertBookMarkedQuestionsTest(bookMarkQuestions,context);

            if(testFragment!=null){
                testFragment.isBackground=false;
                testFragment.firstFunction();
            }

        }
        catch(Exception e){
            Log.e("BookMarkHelper",e.toString());
        }

    }

    /**
     * Loads the Tests bookmarks for one paper. tabID is "2" and id is paperID, the string form of
     * the paper ID.
     */
    public void volleyInitialLearningTest2(BookMarkTestSecondFragment bookMarkTestSecondFragment, Context context, String apiKey, DataHandlerBookMarked dataHandlerBookMarked, User user, String paperID) {
        this.context=context;
        this.dataHandlerBookMarked=dataHandlerBookMarked;
        this.apiKey=apiKey;
        IResult iResult=new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                insertResponseLTest2(response,dataHandlerBookMarked,bookMarkTestSecondFragment,paperID);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };

        HelperVolley helperVolley=new HelperVolley(iResult,context);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("courseID",""+user.getCourseId());
            params.put("email",user.getEmail());
            params.put("appName",Constant.appName);
            params.put("platform","android");
            params.put("version","24");
            params.put("apiKey",apiKey);
            params.put("tabID","2");
            // String concatenation turns a null paperID into the text "null" rather than throwing.
            params.put("id",""+paperID);
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            helperVolley.postDataVolleyJsonParams("POSTCALL","https://api.example/getBookmarksList",null,params);
        }
        catch (Exception e){

        }
    }

    /**
     * Stores one paper's list under paperID and then refreshes the fragment. As in
     * insertResponseLT2, the refresh depends on the list being non-null, not on the fragment.
     */
    public void insertResponseLTest2(JSONObject response, DataHandlerBookMarked dataHandlerBookMarked, BookMarkTestSecondFragment bookMarkTestSecondFragment, String paperID) {
        try {
            VolleyOperations volleyOperations=new VolleyOperations();
            ArrayList<BookMarkQuestions> bookMarkQuestions=volleyOperations.getBookMarkedQuestions(response.
                    getJSONArray("bookmarkedQuestions"));
            if(dataHandlerBookMarked!=null&&context!=null)
                dataHandlerBookMarked.insertBookMarkedQuestionsTestL2(bookMarkQuestions,context,paperID);

            // VolleyOperations is the only source of a null list here; a missing array throws
            // earlier at getJSONArray.
            if(bookMarkQuestions!=null){
                bookMarkTestSecondFragment.isBackground=false;
                bookMarkTestSecondFragment.firstFunction();
            }

        }
        catch(Exception e){
            Log.e("BookMarkHelper",e.toString());
        }
    }
}
