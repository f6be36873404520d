// Stand-in for the Play billing helper's result (not rebuilt): 0 is success.
package com.example.android.trivialdrivesample.util;

public class IabResult
{
    final int response;
    final String message;

    public IabResult(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() { return response == 0; }
    public boolean isFailure() { return !isSuccess(); }
    /**
     * Prints the number where TrivialDrive's prints its description.
     */
    public String toString() { return "IabResult: " + message + " (response: " + response + ")"; }
}
