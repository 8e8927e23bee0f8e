/*
 * Gson type token naming an ArrayList of string-keyed maps, so Gson builds that concrete list
 * type.
 */
package com.solroria.v2.Activities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class EntryListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
