/*
 * Response holding a list of ProtocalDetail entries, each a type, content and id string; only
 * getters are exposed, and resultList has no setter in this class.
 */
package com.huawei.honorclub.modulebase.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProtocolBean2 extends BaseResponseBean {

    ArrayList<ProtocalDetail> resultList;


    public  ArrayList<ProtocalDetail> getProtocalDetails(){
        return resultList;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing ProtocolBean2.
     */
    public class ProtocalDetail implements Serializable{
        String protocoType;
        String protocoContext;
        String id;

        public String getProtocoType(){
            return protocoType;
        }
        public String getProtocoContext(){
            return protocoContext;
        }
        public String getId(){
            return id;
        }
    }
}
