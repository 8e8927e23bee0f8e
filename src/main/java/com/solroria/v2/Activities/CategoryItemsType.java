package com.solroria.v2.Activities;

import java.util.HashMap;
import java.util.List;

import unnamed.GenericType;

public class CategoryItemsType extends GenericType<List<HashMap<String, Object>>> {
}
