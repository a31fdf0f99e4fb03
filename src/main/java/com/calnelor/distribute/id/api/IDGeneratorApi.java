package com.calnelor.distribute.id.api;

/**
 * The distribute id API that the service's controller implements.
 */
public interface IDGeneratorApi {

}
