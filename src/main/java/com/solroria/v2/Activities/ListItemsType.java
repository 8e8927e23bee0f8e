/*
 * Gson type token for a list of string-keyed maps; AllListsAction reads the saved list with it.
 */
package com.solroria.v2.Activities;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class ListItemsType extends TypeToken<List<HashMap<String, Object>>> {
}
