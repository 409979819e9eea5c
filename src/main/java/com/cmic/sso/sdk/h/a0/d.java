/*
 * Streams input through a subclass-defined block handler: a(InputStream, OutputStream) wraps the
 * input for pushback, calls the start hook, then loops forever taking a segment length from c()
 * and passing that segment on in blocks of at most a() bytes, with d() after each segment. Only a
 * thrown c leaves the loop and reaches the end hook b(stream, out); any other IOException skips
 * that hook.
 */
package com.cmic.sso.sdk.h.a0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 字节处理
 */
public abstract class d {

  /**
   * 
   * 每次要读数据的大小
   */
  protected  abstract int b(); 
  
  /**
   * 
   * 每个块的大小 
   */
  protected abstract   int a();  
  
  /**
   * 
   * 开始时候调用 
   */
  protected void a(PushbackInputStream stream, OutputStream realOutStream){  
  
  }
  /**
   * 
   * 处理一个块 
   */
  protected abstract void a(PushbackInputStream stream, OutputStream realOutStream,int size) throws IOException;  
  
  /**
   * 
   * 每段数据处理完后调用 
   */
  protected void d(PushbackInputStream stream, OutputStream realOutStream){
  
  }
   
  /**
   * 
   * 结束时候调用 
   */
  protected void b(PushbackInputStream stream, OutputStream realOutStream){
  
  }
  
  /**
   * 
   *   返回本段数据的长度  
   */
  protected int  c(PushbackInputStream stream, OutputStream realOutStream){ 
    // The default segment length is the read size b(), so every segment is the same size unless
    // this is overridden.
    return b();
  }
  
   public void  a(InputStream inStream, OutputStream realOutStream)  throws IOException { 
	 PushbackInputStream is = new PushbackInputStream(inStream);  
	 a(is, realOutStream); 
    try{
       for(;;){
          int chunkLength =  c(is, realOutStream);   
          int  index = 0;
          // With a()=4 and a segment of 10, blocks of 4 and 4 are followed by a remainder of 2; a
          // segment of 0 still makes one call with size 0.
          for(;;){
            // 剩余多于一个size  
            if(  index+  a() <chunkLength) { 
              a(is, realOutStream,a());
              index  += a();
              continue;
            } 
            // 刚好一个size  
            if(index + a() == chunkLength) {
              a(is, realOutStream, a());
            }
            // 比一个size小 
            else{
              a(is, realOutStream, chunkLength  -index);
            }
            break;   
          }
          d(is,realOutStream); 
        } 
    } 
    catch( c   e) {
    } 
    b(is, realOutStream);
      
  }
   
  /**
   * 
   * 处理字符串  
   */
  public byte[] a(String str)   throws IOException  { 
      // This getBytes overload keeps the low eight bits of each char, giving exactly one byte per
      // character.
      byte[]  input = new byte[ str.length()   ];
      str.getBytes( 0   , str.length() , input,    0);
      ByteArrayInputStream fib = new ByteArrayInputStream(input );
      ByteArrayOutputStream  fob = new ByteArrayOutputStream();
      this.a(fib, fob);
      return fob.toByteArray();
  }
  
  /**
   * 从流里读取n个字节，全部读到返回n，流提前结束返回实际读到的字节数，一个字节都没读到返回-1
   * @param in 输入流
   * @param numBytes 读取字节的数量
   * @return 当前读取的字节数量，为-1表示一个字节都没有读到
   *  
   */
  protected int  a(InputStream in,byte bytes[] ,int offset,int numBytes) throws IOException{ 
      // i counts up before each read, so at end of stream i-1 bytes are stored: asking for 3 with
      // 2 left returns 2, with none left returns -1, and asking for 0 returns 0 without reading.
      int    i=0;
      int    n;
      while( i++ < numBytes){
        n = in.read();
        if( n != -1){
          bytes[i-1+offset] = (byte)n; 
        }else{
          return i == 1 ? -1 : i-1;
        }
      } 
      return numBytes;
  
  } 
}
