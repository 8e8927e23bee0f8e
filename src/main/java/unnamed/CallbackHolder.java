package unnamed;

import android.os.Handler;

import com.solroria.v2.Activities.AllLists;

public class CallbackHolder {
    public Handler handler;
    public AllLists activity;
    public AllListsAction action;
}
