package com.peldatec.client.modules.salespoint;

import com.peldatec.client.modules.so.SOModuleClient;

/**
 * The sales point: sales orders taken and paid at the counter.
 */
public class SalesPointModuleClient extends SOModuleClient
{
}
