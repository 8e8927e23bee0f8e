package com.solroria.v2.Activities;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.GenericType;

public class EntryListType extends GenericType<ArrayList<HashMap<String, Object>>> {
}
