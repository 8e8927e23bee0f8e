package com.solroria.v2.Activities;

import java.util.HashMap;
import java.util.List;

import unnamed.GenericType;

class MapListTypeToken extends GenericType<List<HashMap<String, Object>>> {
    public MapListTypeToken() {}
}
